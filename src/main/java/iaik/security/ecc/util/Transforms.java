package iaik.security.ecc.util;

import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.field.Constants;

import java.math.BigInteger;

public class Transforms {
  
  public static int[] octetStringToPolynomial ( byte[] octetString, int[] polynomial) {
      // Bytes are big-endian; word 0 holds the least significant bits. For bytes 01 02 03 04 05,
      // word 1 = 0x01 and word 0 = 0x02030405.
      int idx = octetString.length >>> 2; //divide by 4
      int wordPos = octetString.length & 3;
      int n = idx;
      if ((octetString.length & 3) != 0) {
        n++;
      }
      
      // Returns null when the bytes need more words than the given array has.
      if (n > polynomial.length) {
        return null;
      }
      
      // Only the length of the given array is used; a fresh zeroed array of that length is filled
      // and returned.
      polynomial = new int[polynomial.length];
      
      for (int i = 0; i < octetString.length; i++) {
        int w = (octetString[i]) & 0xFF;
        
        if (--wordPos < 0) {
          wordPos = 3;
          idx--;
        }
        
        polynomial[idx] |= w << (wordPos << 3);
      } // for
    return polynomial;
  }
  
  /**
   * Extracts the x-coordinate from an elliptic curve point
   *
   * @param ecPoint ECPoint object
   * @return BigInteger object, the affine x-coordinate as BigInteger object,
   *         zero for the point at infinity
   */
  public static BigInteger xToBigInteger(ECPoint ecPoint) {
    if (ecPoint.isInfinity()) {
      return Constants.BIG_ZERO;
    }
    
    return ecPoint.getCoordinates().toAffine().getX().toBigInt();
  }
  
  /**
    * i2osp(x, xLen): Converts the nonnegative integer x to an octet string of
    * at least xLen length, padded with leading zero bytes.
    */
  public static byte[] i2osp(BigInteger x, int xLen) {
    // toByteArray may add a leading zero sign byte, which is dropped here. For example, 255 gives
    // {0x00, 0xFF}.
    byte[] bi = x.toByteArray();
    int length = bi.length;
    int start = 0;
    
    if (bi[0] == 0) {
      length--;
      start++;
    }
    
    int length2 = length;
    
    // The result is padded up to xLen but never cut; a longer value keeps its full length. For
    // example, 255 with xLen 4 gives {0, 0, 0, 0xFF}.
    if (length < xLen) {
      length2 = xLen;
    }
    
    byte[] encOS = new byte[length2];
    
    System.arraycopy(bi, start, encOS, length2 - bi.length + start, bi.length - start);
    
    for (int i = 0; i < length2 - bi.length + start; i++) {
      encOS[i] = 0;
    }
    
    return encOS;
  }

    
}
