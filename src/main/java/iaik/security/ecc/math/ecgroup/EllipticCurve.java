/*
 * Declares an elliptic curve group: its coefficients a and b, field and order, creation of finite
 * and infinity points, and point arithmetic that rewrites the first point argument in place;
 * useAffine tells which coordinate form points are held in.
 */
package iaik.security.ecc.math.ecgroup;

import iaik.asn1.ASN1Object;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;

import java.math.BigInteger;

public interface EllipticCurve
{
    public boolean useAffine();

    public String toString();

    public ASN1Object toASN1Object();

    public ECPoint newPoint(Coordinate coordinate);

    public ECPoint newInfinityPoint();

    public void multiply2(ECPoint point1, BigInteger scalar1, ECPoint point2,
        BigInteger scalar2);

    public void multiply(ECPoint point, BigInteger scalar);

    public boolean isPrecomputationEnabled();

    public void invert(ECPoint point);

    public BigInteger getOrder();

    public Field getField();

    public FieldElement getB();

    public FieldElement getA();

    public void doublePoint(ECPoint point);

    public void addPoint(ECPoint point1, ECPoint point2);

}
