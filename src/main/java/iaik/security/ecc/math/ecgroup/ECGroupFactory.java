package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.util.Utils;

import java.math.BigInteger;

/**
 *  The class <code>ECGroupFactory</code> follows the factory design pattern
 *  and provides methods to create <code>EllipticCurve</code> instances.
 */ 
public abstract class ECGroupFactory {
  /**
   * Created on first use; reads and writes go through synchronized methods, so all of them use the
   * class lock.
   */
  private static ECGroupFactory uniqueInstance_= null;
  
  /**
   * Returns an <code>EllipticCurve</code> instance using the default 
   * coordinate settings.
   * @param a the a parameter of this curve.
   * @param b the b parameter of this curve.
   * @param order the order of the curve.
   * @return the default curve.
   */
  public abstract EllipticCurve getDefault(FieldElement a, FieldElement b,
                                           BigInteger order) 
  throws ECGroupException;

  /** 
   * Returns an elliptic curve using the specified coordinate type.
   * @param a the a element of this curve 
   * @param b the b element of this curve.
   * @param order the order of the curve.
   * @param coord the coordinate type.
   * @return an elliptic curve with
   * the specified coordinate type.
   * @see CoordinateTypes#AFFINE_COORDINATES
   * @see CoordinateTypes#MIXED_COORDINATES
   * @see CoordinateTypes#PROJECTIVE_COORDINATES
   */
  public abstract EllipticCurve getCurve(FieldElement a, FieldElement b, 
                                         BigInteger order, 
                                         int coord) 
  throws ECGroupException;

  /**
   * Sets the window size for the algorithm that precomputes a certain number of points of the curve. 
   * This has an effect only if the speed-up is enabled.
   * @param windowSize The window size for the prime curves' precomputation.
   */
  public static void setPrimePrecompWindowSize(int windowSize) {
    // Without the speed-up the call is ignored, and the size is not kept for later.
    if (Utils.isSpeedUpEnabled()) {
      FastPrimeCurve.setPrecompWindowSize(windowSize);
    } else
      return;
  }
	
  /**
   * Sets the given factory as the default factory
   */
  public static synchronized void setDefaultFactory(ECGroupFactory f) {
    // Passing null makes the next getInstance create a fresh SimpleECGroupFactory.
    uniqueInstance_= f;
  }


  /**
   * Returns the actual value of the window size for the prime curves' algorithm.
   * @return the actual window size, or 0 if the speed-up is not enabled.
   */
  public static int getPrimePrecompWindowSize() {
    // Zero means the speed-up is off, not a window of size zero.
    if (Utils.isSpeedUpEnabled()) {
      return FastPrimeCurve.getPrecompWindowSize();
    } else
      return 0;
  }
  
  /**
   * Returns the default factory; a <code>SimpleECGroupFactory</code>
   * is created if no factory has been set.
   */
  public static synchronized ECGroupFactory getInstance() 
    throws ECGroupException {
    // Creation under the class lock means concurrent first callers all receive the same instance.
    if (uniqueInstance_ == null)
      uniqueInstance_= new SimpleECGroupFactory();

    return uniqueInstance_;
  }

  protected ECGroupFactory() {}

}
