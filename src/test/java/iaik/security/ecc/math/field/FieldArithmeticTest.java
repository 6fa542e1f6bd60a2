/*
 * Checks the prime and binary field arithmetic against independent BigInteger computations, and
 * checks the square-root routine. Prime fields from both factories are compared with modular
 * BigInteger arithmetic. Binary fields are compared with a plain GF(2) polynomial product that
 * polynomialProduct reduces by the field polynomial, and toBytes feeds operands in at the field's
 * byte length. The last test takes square roots modulo primes of three residue classes and solves
 * z^2 + z = beta in a binary field.
 */
package iaik.security.ecc.math.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import iaik.security.ecc.math.algorithms.SquareRoot;
import iaik.security.ecc.parameter.ECCParameters;

import java.math.BigInteger;
import java.util.Random;

import org.junit.Test;

/**
 * The arithmetic of the prime and binary fields against BigInteger, and the square roots.
 */
public class FieldArithmeticTest {

  /**
   * JUnit builds a fresh instance for each test method, so every test restarts this generator from
   * the same seed and sees the same inputs on every run.
   */
  private final Random random_ = new Random(20261216);

  /**
   * Sets the modulus on the factory before taking its field; the cast assumes the factory hands
   * back a PrimeField.
   */
  private static PrimeField primeField(PrimeFieldFactory factory, BigInteger modulus) {
    factory.setModulus(modulus);
    return (PrimeField) factory.getField();
  }

  @Test
  public void primeFieldsComputeAsBigIntegersDo() throws Exception {
    // The named primes plus one small modulus, so a field far below the named sizes is covered
    // too.
    BigInteger[] moduli = new BigInteger[ECCParameters.PRIME_P.length + 1];
    System.arraycopy(ECCParameters.PRIME_P, 0, moduli, 0, ECCParameters.PRIME_P.length);
    moduli[moduli.length - 1] = BigInteger.valueOf(1000003);
    // For the prime at index 9 the fast factory must pick the dedicated P521FieldImpl.
    assertTrue(primeField(new FastPrimeFieldFactory(), ECCParameters.PRIME_P[9]) instanceof P521FieldImpl);
    for (int m = 0; m < moduli.length; m++) {
      BigInteger p = moduli[m];
      // Each modulus goes through both factories, so both implementations are compared with
      // BigInteger.
      PrimeField[] fields = {primeField(new FastPrimeFieldFactory(), p),
                             primeField(new SimplePrimeFieldFactory(), p)};
      for (int f = 0; f < fields.length; f++) {
        for (int i = 0; i < 200; i++) {
          // Round 0 uses p - 1 for both operands, the largest value in range; later rounds draw
          // bitLength random bits and reduce them mod p, so every operand lies in 0..p-1.
          BigInteger x = i == 0 ? p.subtract(BigInteger.ONE) : new BigInteger(p.bitLength(), random_).mod(p);
          BigInteger y = i == 0 ? x : new BigInteger(p.bitLength(), random_).mod(p);
          FieldElement ex = fields[f].newElement(x);
          FieldElement ey = fields[f].newElement(y);
          assertEquals(x.multiply(y).mod(p), FieldElement.multiply(ex, ey).toBigInt());
          assertEquals(x.multiply(x).mod(p), FieldElement.square(ex).toBigInt());
          assertEquals(x.add(y).mod(p), FieldElement.add(ex, ey).toBigInt());
          assertEquals(x.subtract(y).mod(p), FieldElement.sub(ex, ey).toBigInt());
          assertEquals(x.negate().mod(p), FieldElement.negate(ex).toBigInt());
          // half must undo doubling; for odd x it works out (x + p)/2, e.g. x = 3, p = 7 gives 5,
          // and 5 * 2 = 10 = 3 mod 7.
          assertEquals(x, ((FieldElement) ex.clone()).half().multiply(fields[f].newElement(BigInteger.valueOf(2))).toBigInt());
          // Zero has no inverse, so invert is checked only for nonzero x.
          if (x.signum() != 0) {
            assertEquals(x.modInverse(p), FieldElement.invert(ex).toBigInt());
          }
          // newElement is handed the unreduced product x*y here, so it must reduce mod p, and
          // equals must compare reduced values.
          assertEquals(FieldElement.multiply(ex, ey), fields[f].newElement(x.multiply(y)));
          // Encodings have a fixed length of ceil(bitLength/8) bytes whatever the value, e.g. 66
          // bytes for a 521-bit prime, and decoding them gives x back.
          assertEquals((p.bitLength() + 7) / 8, ex.toByteArray().length);
          assertEquals(x, fields[f].newElement(ex.toByteArray()).toBigInt());
        }
      }
    }
  }

  /**
   * The product of two polynomials over GF(2) modulo f.
   */
  private static BigInteger polynomialProduct(BigInteger a, BigInteger b, BigInteger f) {
    BigInteger product = BigInteger.ZERO;
    // Carry-less multiplication: for each set bit i of b, a shifted left by i is added with XOR,
    // because addition over GF(2) is XOR.
    for (int i = 0; i < b.bitLength(); i++) {
      if (b.testBit(i)) {
        product = product.xor(a.shiftLeft(i));
      }
    }
    // Reduces from the top bit down to the degree of f: a set bit i is cleared by XORing f shifted
    // so that its top bit lands on i. Example with f = 111 (x^2 + x + 1): the product 100 is XORed
    // with 111, which leaves 011, that is x + 1.
    for (int i = product.bitLength() - 1; i >= f.bitLength() - 1; i--) {
      if (product.testBit(i)) {
        product = product.xor(f.shiftLeft(i - f.bitLength() + 1));
      }
    }
    return product;
  }

  @Test
  public void binaryFieldsComputeAsPolynomialsDo() throws Exception {
    // sect163k1 and sect571k1 have pentanomials, sect233k1 a trinomial
    int[] curves = {0, 2, 8};
    for (int c = 0; c < curves.length; c++) {
      // The same int array builds the field and, through BinaryFieldValueImpl, the BigInteger f
      // that the reference product is reduced by.
      int[] irreducible = ECCParameters.BINARY_I[curves[c]];
      BinaryField field = (BinaryField) BinaryFieldFactory.getInstance(irreducible).getField();
      BigInteger f = new BinaryFieldValueImpl(irreducible).toBigInt();
      int m = field.getOrder();
      // The field degree m is the degree of f, one less than its bit length.
      assertEquals(f.bitLength() - 1, m);
      for (int i = 0; i < 50; i++) {
        // m random bits give values below 2^m, which are polynomials that are already reduced.
        BigInteger x = new BigInteger(m, random_);
        BigInteger y = new BigInteger(m, random_);
        FieldElement ex = field.newElement(toBytes(x, m));
        FieldElement ey = field.newElement(toBytes(y, m));
        assertEquals(x, ex.toBigInt());
        assertEquals((m + 7) / 8, ex.toByteArray().length);
        // Addition in characteristic 2 is XOR, so every element is also its own negative.
        assertEquals(x.xor(y), FieldElement.add(ex, ey).toBigInt());
        assertEquals(ex, FieldElement.negate(ex));
        assertEquals(polynomialProduct(x, y, f), FieldElement.multiply(ex, ey).toBigInt());
        assertEquals(polynomialProduct(x, x, f), FieldElement.square(ex).toBigInt());
        if (x.signum() != 0) {
          // Binary inverses are checked through the product being one, not against a BigInteger
          // reference.
          assertTrue(FieldElement.multiply(FieldElement.invert(ex), ex).isOne());
        }
      }
    }
    // The factory must refuse this polynomial with an IllegalArgumentException; 0x3F has six bits
    // set, one for each term.
    try {
      BinaryFieldFactory.getInstance(new int[] {0x3F}).getField();
      fail("a polynomial of six terms was taken");
    } catch (IllegalArgumentException e) {
    }
  }

  /**
   * Writes value big-endian into exactly ceil(m/8) bytes. toByteArray may be shorter, or longer by
   * a leading sign byte, so only its last length bytes are copied, right-aligned, and the leading
   * bytes stay zero. Example: for m = 163 the array has 21 bytes, and the value 5 lands in the
   * last byte as {5}.
   */
  private static byte[] toBytes(BigInteger value, int m) {
    byte[] bytes = new byte[(m + 7) / 8];
    byte[] b = value.toByteArray();
    int length = Math.min(b.length, bytes.length);
    System.arraycopy(b, b.length - length, bytes, bytes.length - length, length);
    return bytes;
  }

  @Test
  public void squareRootsOfEveryKind() throws Exception {
    // P-256's p is 3 mod 4, 2^255 - 19 is 5 mod 8, P-224's p is 1 mod 8
    BigInteger[] moduli = {ECCParameters.PRIME_P[7],
      BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19)), ECCParameters.PRIME_P[3]};
    // calcSQRT may return either root, so each result is squared and compared with the square
    // instead of with root.
    for (int m = 0; m < moduli.length; m++) {
      PrimeField field = (PrimeField) PrimeFieldFactory.getInstance(moduli[m]).getField();
      for (int i = 0; i < 10; i++) {
        FieldElement root = field.newElement(new BigInteger(moduli[m].bitLength(), random_));
        FieldElement square = FieldElement.square(root);
        assertEquals(square, FieldElement.square(SquareRoot.calcSQRT(square)));
        // -1 is no square for p = 3 mod 4, and 2 none for p = 3 or 5 mod 8
        FieldElement nonSquare = field.newElement(m == 0 ? moduli[m].subtract(BigInteger.ONE) : BigInteger.valueOf(2));
        // A square times a non-square is a non-square, so calcSQRT must return null. The third
        // prime is skipped because for p = 1 mod 8 the value 2 is a square.
        if (m < 2) {
          assertNull(SquareRoot.calcSQRT(FieldElement.multiply(square, nonSquare)));
        }
      }
    }

    // Over a binary field calcSQRT solves z^2 + z = beta. beta is built from a random z, so a
    // solution exists, and either of the two solutions, z or z + 1, passes the check.
    BinaryField field = (BinaryField) BinaryFieldFactory.getInstance(ECCParameters.BINARY_I[3]).getField();
    for (int i = 0; i < 10; i++) {
      FieldElement z = field.newElement(toBytes(new BigInteger(field.getOrder(), random_), field.getOrder()));
      FieldElement beta = FieldElement.square(z).add(z);
      FieldElement solution = SquareRoot.calcSQRT(beta);
      assertEquals(beta, FieldElement.square(solution).add(solution));
    }
    // the trace of 1 is m mod 2 = 1 for m = 233: z^2 + z = 1 has no solution
    assertNull(SquareRoot.calcSQRT(field.getONEelement()));
  }
}
