package iaik.security.ecc.util;

import iaik.security.ecc.math.algorithms.AlgorithmException;
import iaik.security.ecc.math.algorithms.SquareRoot;
import iaik.security.ecc.math.ecgroup.AffineCoordinate;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.field.BinaryField;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeField;

/**
 * Point compression in the COMPRESSED form: the prefix 0x02 or 0x03, then x.
 * The low bit of the prefix tells which of the two points with that x is
 * meant: over a prime field the lowest bit of y, over a binary field the
 * lowest bit of y/x (0 for x = 0).
 */
public class CompressorImpl implements PointCompressor {

  /**
   * Returns the bit of y that the prefix carries.
   */
  private static int getBitY(FieldElement x, FieldElement y) {
    if (x.getField().getFieldId() == BinaryField.BINARY_FIELD_ID) {
      if (x.isZero()) {
        return 0;
      }
      return ((FieldElement) y.clone()).divide(x).testBit(0) ? 1 : 0;
    }
    return y.testBit(0) ? 1 : 0;
  }

  public byte[] compress(FieldElement x, FieldElement y) {
    byte[] xBytes = x.toByteArray();
    byte[] encoded = new byte[xBytes.length + 1];
    encoded[0] = (byte) (PointCoDec.PC_COMPRESSED | getBitY(x, y));
    System.arraycopy(xBytes, 0, encoded, 1, xBytes.length);
    return encoded;
  }

  /**
   * Solves the curve equation for y.
   *
   * @exception AlgorithmException if bitY is neither 0 nor 1, the field is
   *            unknown, or no point with this x lies on the curve
   */
  public AffineCoordinate decompress(FieldElement x, int bitY, EllipticCurve c)
    throws AlgorithmException {
    if (bitY != 0 && bitY != 1) {
      throw new AlgorithmException("Transforms.3");
    }
    FieldElement y;
    switch (c.getField().getFieldId()) {
    case PrimeField.PRIME_FIELD_ID: // y^2 = x^3 + ax + b
      y = SquareRoot.calcSQRT(FieldElement.square(x).add(c.getA()).multiply(x).add(c.getB()));
      if (y == null) {
        throw new AlgorithmException("Transforms.1");
      }
      if (getBitY(x, y) != bitY) {
        y.negate();
      }
      break;

    case BinaryField.BINARY_FIELD_ID: // y^2 + xy = x^3 + ax^2 + b
      if (x.isZero()) {
        // y is the square root of b, b^(2^(m-1))
        y = (FieldElement) c.getB().clone();
        for (int i = 1; i < ((BinaryField) c.getField()).getOrder(); i++) {
          y.square();
        }
        break;
      }
      // z = y/x solves z^2 + z = x + a + b/x^2
      FieldElement z = SquareRoot.calcSQRT(
        FieldElement.square(x).invert().multiply(c.getB()).add(c.getA()).add(x));
      if (z == null) {
        throw new AlgorithmException("Transforms.1");
      }
      if ((z.testBit(0) ? 1 : 0) != bitY) {
        z.add(c.getField().getONEelement());
      }
      y = z.multiply(x);
      break;

    default:
      throw new AlgorithmException("ECPoint.1");
    }
    return new AffineCoordinate(x, y);
  }
}
