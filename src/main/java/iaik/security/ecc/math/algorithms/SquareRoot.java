package iaik.security.ecc.math.algorithms;

import iaik.security.ecc.math.field.BinaryField;
import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeField;

import java.math.BigInteger;
import java.util.Random;

/**
 * An instance of this class provides functionality to compute the square root of a field element.
 */
public class SquareRoot {
  /**
   * Not to be instantiated
   */
  private SquareRoot() {};
  
  /**
   * Computes the Lucas sequences V<sub>k</sub> and Q<sup>k</sup> for
   * the parameters <code>P, Q, k</code> modulus <code>n</code>.
   * @param p the parameter P
   * @param Q the parameter Q
   * @param k the index k
   * @param n the modulus
   * @return an array containing V<sub>k</sub> and Q<sup>k</sup>
   * @throws AlgorithmException if <code>k</code> is not greater than one
   * */
  public static BigInteger[] lucasSeq(BigInteger p, BigInteger Q, 
                                      BigInteger k, BigInteger n) 
  throws AlgorithmException {
    // Only k greater than one gets past this check; k of 0 or 1 throws.
    if (Constants.BIG_ONE.compareTo(k) != -1) 
      throw new AlgorithmException("SquareRoot.2");
    // u and v hold V_j and V_(j+1) for the leading bits j of k read so far; the final u is V_k.
    BigInteger u = Constants.BIG_TWO;
    BigInteger v = p;
    BigInteger U = Constants.BIG_ONE;
    BigInteger q = Constants.BIG_ONE;
    int bitLength = k.bitLength();

    // toByteArray may start with a zero sign byte when the top bit of the leading byte is set, and
    // that byte is skipped.
    byte[] kb = k.toByteArray();
    // The loop runs once per significant bit of k, most significant first.
    int kbLength = bitLength;

    int kbIndex = 0; 
    if (kb[kbIndex] == 0) {
      kbIndex++;
    }
    // mask selecting the most significant bit of k within its leading byte
    int m = 1 << ((bitLength - 1) & 7);
    for (;kbLength > 0; kbLength--) {
      // U ends as Q^(k/2 rounded down): for k = 2 or k = 3 it is Q.
      U = U.multiply(q); 
      U = U.mod(n);
      if ((kb[kbIndex] & m) != 0) { // if the bit is set
        q = U.multiply(Q); // compute q_k
        q = q.mod(n); 

        // compute u_{2k+1} = u_{2k} * v_{k+1} - Q^k * P_0
        u = u.multiply(v);
        u = u.subtract(p.multiply(U)); 
        u = u.mod(n);
        // compute v_{2k+1} = v_k^2 -2*Q^{k+1}
        v = v.pow(2);
        v = v.subtract(q.shiftLeft(1));
        v = v.mod(n);
      } else {
        q = U;
        // compute v_{2k} = v_k * u_k - Q^k * P_0 
        v = u.multiply(v);
        v = v.subtract(p.multiply(U));
        v = v.mod(n);

        // compute u_{2k} = u_k^2 - 2 * Q^k
        u = u.pow(2);
        u = u.subtract(U.shiftLeft(1));
        u = u.mod(n);
      }
      m >>>= 1;
      if (m == 0) {
        m = 0x80;
        kbIndex++;
      }
    } // of for

    // The pair is returned in the order V_k, then the power of Q.
    BigInteger[] res = {u, U};
    return res;
  }


  /**
   * Computes the square root of a <code>FieldElement</code>.
   * @return <code>null</code>, if the square root could not be
   * computed. Otherwise a new <code>FieldElement</code> containing the
   * square root of <code>FieldElement</code>.
   * @throws AlgorithmException if the field type is not supported
   */
  public static FieldElement calcSQRT(FieldElement x) 
    throws AlgorithmException {

    switch (x.getField().getFieldId()) {
    case PrimeField.PRIME_FIELD_ID:
      return GFP_SQRT(x);

    case BinaryField.BINARY_FIELD_ID:
      return G2N_SQRT(x);

    default: throw new AlgorithmException("SquareRoot.1"); 
    }

  }

  private static FieldElement G2N_SQRT(FieldElement x) {
    BinaryField bf = (BinaryField) x.getField();
    byte[] startByte = {0}; 
    int m = bf.getOrder();
    // The byte count rounds up, so m = 163 gives 21 bytes with 3 bits used in the leading byte.
    int k = m >>> 3;
    int leftMostBits = m & 7; // keeps only 3 LSB bits
    FieldElement u = null;
    FieldElement check = null;
    if (leftMostBits != 0) k++;
    Random r = new Random();
    do { 
      byte[] vBytes = new byte[k];
      r.nextBytes(vBytes);
      // Trims the leading byte to the field width: for m = 163 the mask is 0xFF >>> 5 = 0x07; when
      // m is a multiple of 8 the shift is 0 and the byte is kept whole.
      vBytes[0] = (byte) (vBytes[0] & (0xFF >>> ((0x08 - leftMostBits) & 7)));
      FieldElement v = bf.newElement(vBytes);
      u = bf.newElement(startByte);
      FieldElement s = (FieldElement) x.clone();
      // Each pass squares s, adds s*v into the squared u, then adds x into s.
      for (int i = 1; i < m; i++) {
        s.square();
        FieldElement t = FieldElement.multiply(s, v); 
        u.square().add(t);
        s.add(x);
      }
      // s ends as x + x^2 + ... + x^(2^(m-1)), the trace of x; when it is nonzero, no u with u^2 +
      // u = x exists, so a fresh v cannot help.
      if (!s.isZero()) {
        return null;
      }
      check = FieldElement.square(u);
      check.add(u);
    } while (check.isZero()); // trivial result, try a new random v
    return u;
  } // of G2N_SQRT

  /**
   * Computes the square root in a prime field GF(p)
   */
  private static FieldElement GFP_SQRT(FieldElement x) {
    BigInteger bi = sqrt(x.toBigInt(), x.getField().getSize());
    if (bi == null) return null;
    PrimeField pf = (PrimeField) x.getField();
    return pf.newElement(bi);
  }


  private static BigInteger sqrt(final BigInteger a, final BigInteger p) {
    BigInteger[] divRem = p.divideAndRemainder(Constants.BIG_FOUR);
    // For p = 3 mod 4 the exponent divRem[0] + 1 is (p+1)/4; for p = 7 it is 2.
    if (divRem[1].equals(Constants.BIG_THREE)) { 
      // if P mod 4 == 3 then 
      // V = res_0 = a^((p+1)/4) mod p
      BigInteger res_0 = a.modPow(divRem[0].add(Constants.BIG_ONE), p);

      // check the result
      if ((res_0.multiply(res_0)).mod(p).equals(a)){
        return res_0;
      } else {
        return null;
      }
    }
    //p mod 8 == 5
    divRem = p.divideAndRemainder(Constants.BIG_EIGHT);
    if (divRem[1].equals(Constants.BIG_FIVE)) {
      // We set gamma=(2*a)^((p-5)/8) mod p. Hence, the formula:
      //    	R = ((2*a*gamma^2-1) * gamma * a ) mod p.
      BigInteger gamma = (a.shiftLeft(1)).modPow(divRem[0], p); 

      BigInteger res_0 = (gamma.multiply(gamma)).mod(p);
      res_0 = res_0.multiply(a);
      res_0 = res_0.shiftLeft(1);
      res_0 = res_0.mod(p);
      res_0 = res_0.subtract(Constants.BIG_ONE);
      res_0 = res_0.multiply(a);
      res_0 = res_0.mod(p);
      res_0 = res_0.multiply(gamma);
      res_0 = res_0.mod(p);
      BigInteger comp = res_0.multiply(res_0); 
      comp = comp.mod(p);
      if (comp.equals(a)) {
        return res_0;
      } else {
        return null;
      }
    }
    // Residues 3 and 7 were handled by the mod 4 test and 5 above, so for odd p only 1 remains.
    if (divRem[1].equals(Constants.BIG_ONE)){ // if p mod 8 == 1
      BigInteger P;
      // set Q as (p+1)/2
      BigInteger Q = p.add(Constants.BIG_ONE);
      // (p+1)/2 is odd here, so the power of a returned by lucasSeq is a^((p-1)/4).
      Q = Q.shiftRight(1);
      BigInteger V = null; // to be computed
      BigInteger[] lucasRes = null;

      /** At monte-carlo step, we determine the right parameter P
       * such that Legendre((P^2 -4a)|p)=-1.
       * And we compute V_((p+1)/2) from the Lucas pair seq. (P,a))
       */
      BigInteger P_0 = null; // square of the candidate root V
      Random random = new Random();
      do {
        // monte-carlo
        P = new BigInteger(p.bitLength(), random);
        P = P.mod(p);
        try { 
          lucasRes= lucasSeq(P, a, Q, p);
        } catch (AlgorithmException ae) {
          return null; // if an exception occurs
        }
        // take V_(p+1)/2
        if (lucasRes[0].testBit(0)) {
          V = (lucasRes[0].add(p));
          V =V.shiftRight(1);
        } else {
          V = lucasRes[0].shiftRight(1);
        }
        V = V.mod(p);
        P_0 = V.multiply(V).mod(p);
        if (!P_0.equals(a)) {
          // For a square a, a^((p-1)/4) is 1 or p-1; any other value means a has no square root,
          // so null is returned instead of retrying.
          if (lucasRes[1].compareTo(Constants.BIG_ONE)==1 && 
              lucasRes[1].compareTo(p.subtract(Constants.BIG_ONE))==-1)
            return null;
        }
      } while (!P_0.equals(a));
      return V;
    }
    // Reached only for even p.
    return null;
  }
}
