package iaik.security.ecc.math.algorithms;

import iaik.security.ecc.math.field.FieldElement;

/**
 * Computes the n'th power of a <code>FieldElement</code>.
 */
public class Power {
  
  /**
   *  This class may not be instantiated
   */
  private Power() {};
  
  /**
   * Computes the given <code>exponent</code> power of the <code>base</code>. 
   * <code>base</code> remains unchanged.
   * @param base the base element
   * @param exponent the exponent
   * @return a new <code>FieldElement</code> set to <code>base</code> power of 
   * <code>exponent</code>. 
   **/
  public static FieldElement calcPow(FieldElement base, int exponent) {
    // An exponent of zero skips the loop and returns the field's one element.
    FieldElement res = base.getField().getONEelement();
    FieldElement s = (FieldElement) base.clone();
    int mask = 0x01;
    // Square-and-multiply from the lowest bit: for exponent 5 (binary 101), res collects s and
    // s^4, giving base^5.
    while (exponent != 0) {
      if ((exponent & mask) != 0)
        res.multiply(s);
      exponent >>>= 1;
      // The last squaring is skipped because no bit is left to use it.
      if ( exponent != 0 ) 
        s.square();
    }
    return res; 
  }
}
