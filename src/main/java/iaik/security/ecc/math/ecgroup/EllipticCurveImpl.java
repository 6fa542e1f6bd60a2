/*
 * Holds the parameters shared by the curve types, namely a, b, field and order, and supplies point
 * creation, equality, hashing and encoding, leaving arithmetic and field access to subclasses.
 * Points passed to newPoint are converted to the coordinate form that useAffine selects.
 */
package iaik.security.ecc.math.ecgroup;

import iaik.asn1.ASN1Object;
import iaik.asn1.ConstructedType;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;

import java.math.BigInteger;

abstract class EllipticCurveImpl
    implements EllipticCurve
{
    protected BigInteger order_;
    protected Field field_;
    protected FieldElement b_;
    protected FieldElement a_;

    protected void setB(FieldElement b)
    {
        b_ = b;
    }

    protected void setA(FieldElement a)
    {
        a_ = a;
    }

    public abstract boolean useAffine();

    public String toString()
    {
        return "Elliptic curve:" + "\na: " + a_.toString() + "\nb: " + b_.toString();
    }

    /**
     * Encodes the curve as a SEQUENCE of two OCTET STRINGs, a then b.
     */
    public ASN1Object toASN1Object()
    {
        ConstructedType result = new SEQUENCE();

        result.addComponent(new OCTET_STRING(a_.toByteArray()));
        result.addComponent(new OCTET_STRING(b_.toByteArray()));

        return result;
    }

    public ECPoint newPoint(Coordinate coordinates)
    {
        // Affine input becomes projective for a projective curve, and non-affine input is cast to
        // ProjectiveCoordinate and made affine for an affine curve.
        if((coordinates instanceof AffineCoordinate))
        {
            if(useAffine())
            {
                return new ECPoint(coordinates, this);
            }
            AffineCoordinate affineCoordinates = (AffineCoordinate)coordinates;

            return new ECPoint(affineCoordinates.toProjective(), this);
        }

        if(useAffine())
        {
            ProjectiveCoordinate projectiveCoordinates = (ProjectiveCoordinate)coordinates;

            return new ECPoint(projectiveCoordinates.toAffine(), this);
        }

        return new ECPoint(coordinates, this);
    }

    public ECPoint newInfinityPoint()
    {
        return new ECPoint(this);
    }

    public void multiply2(ECPoint point1, BigInteger scalar1, ECPoint point2,
        BigInteger scalar2)
    {
        // Computes scalar1·point1 + scalar2·point2 into point1 with two multiplications and one
        // addition; point2 is overwritten with scalar2·point2 on the way, so callers needing it
        // afterwards must pass a clone.
        point1.multiply(scalar1);
        point2.multiply(scalar2);
        point1.addPoint(point2);
    }

    public abstract void multiply(ECPoint point, BigInteger scalar);

    public boolean isPrecomputationEnabled()
    {
        return false;
    }

    public abstract void invert(ECPoint point);

    public int hashCode()
    {
        return a_.hashCode() + b_.hashCode();
    }

    public BigInteger getOrder()
    {
        return order_;
    }

    public abstract Field getField();

    public FieldElement getB()
    {
        return b_;
    }

    public FieldElement getA()
    {
        return a_;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof EllipticCurve))
        {
            return false;
        }
        EllipticCurve other = (EllipticCurve)obj;
        // Only a and b are compared, so curves with equal coefficients but a different order or
        // coordinate form count as equal; hashCode sums the same two values to stay consistent.
        return (a_.equals(other.getA())) && (b_.equals(other.getB()));
    }

    public abstract void doublePoint(ECPoint point);

    public abstract void addPoint(ECPoint point1, ECPoint point2);

}
