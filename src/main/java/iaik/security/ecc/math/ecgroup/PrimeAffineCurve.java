/*
 * Implements point arithmetic for a prime-field curve whose points store affine x and y. Addition
 * and doubling share one chord-and-tangent routine that rewrites the first point. Scalar
 * multiplication drives that routine with a signed-digit method built from the bits of the scalar
 * and of three times the scalar. Negation flips the sign of y.
 */
package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeField;

import java.math.BigInteger;

/**
 * The class represents an elliptic curve over the field of integers mod p. Internally, it uses affine
 * coordinates to represent a point on the elliptic curve.
 */
class PrimeAffineCurve
    extends EllipticCurveImpl
{
    public boolean useAffine()
    {
        return true;
    }

    /**
     * Multiply the point by the scalar.
     * 
     * @param scalar the scalar.
     */
    public void multiply(ECPoint point, BigInteger scalar)
    {
        // Scalars at or above the order are reduced first, since order·P is infinity; with a null
        // order this is skipped.
        if((order_ != null) && (scalar.compareTo(order_) >= 0))
        {
            scalar = scalar.mod(order_);
        }
        // Q is negated below so the loop can subtract as well as add; for a negative scalar the
        // point itself is negated and Q keeps the original, so Q always ends up as the negation of
        // point.
        ECPoint Q = (ECPoint)point.clone();

        switch(scalar.signum())
        {
            case 0:
                point.setInfinity();

            case  - 1:
                scalar = scalar.negate();
                point.invert();
                break;

            case 1:
                Q.invert();
                break;

            default:
                break;
        }

        ECPoint P = (ECPoint)point.clone();
        // P already holds the leading digit, so the loop starts one bit below the top; where bits
        // of 3k and k differ the point is added or subtracted. For k = 5, e3 = 1111b: at i = 2 P
        // doubles to 2P with no add, at i = 1 it doubles to 4P and adds point, giving 5P.
        BigInteger e3 = scalar.multiply(Constants.BIG_THREE);
        for(int i = e3.bitLength() - 2; i > 0; i--)
        {
            P.doublePoint();

            if((e3.testBit(i)) && (!scalar.testBit(i)))
            {
                P.addPoint(point);
            }

            if((!e3.testBit(i)) && (scalar.testBit(i)))
            {
                P.addPoint(Q);
            }

        }

        if(P.isInfinity())
        {
            point.setInfinity();
        }
        else
        {
            // Only x and y are copied back, so point keeps its own coordinate object.
            point.getCoordinates().setX(P.getCoordinates().getX());
            point.getCoordinates().setY(P.getCoordinates().getY());
        }
    }

    public void invert(ECPoint point)
    {
        if(point.isInfinity())
        {
            return;
        }

        point.getCoordinates().setY(point.getCoordinates().getY().negate());
    }

    public Field getField()
    {
        return field_;
    }

    public void doublePoint(ECPoint point)
    {
        if(point.isInfinity())
        {
            return;
        }

        addPoint(point, point);
    }

    public void addPoint(ECPoint P, ECPoint Q)
    {
        // Doubling passes one object twice; cloning Q keeps its values while P's coordinates are
        // overwritten.
        if(Q == P)
        {
            Q = (ECPoint)Q.clone();
        }

        if(P.isInfinity())
        {
            if(Q.isInfinity())
            {
                return;
            }
            P.setCoordinates((Coordinate)Q.getCoordinates().clone());
            P.unsetInfinity();
            return;
        }

        if(Q.isInfinity())
        {
            return;
        }

        FieldElement dividend;
        // Distinct x values take the chord slope (y1 − y2)/(x1 − x2).
        if(!P.getCoordinates().getX().equals(Q.getCoordinates().getX()))
        {
            dividend = FieldElement.sub(P.getCoordinates().getY(), Q.getCoordinates().getY());
            FieldElement divisor = FieldElement.sub(P.getCoordinates().getX(), Q.getCoordinates().getX());

            dividend = dividend.divide(divisor);

        }
        else if((P.getCoordinates().getY().equals(Q.getCoordinates().getY()))
            && (!Q.getCoordinates().getY().isZero()))
        {
            // Equal x and equal nonzero y mean P equals Q, so the tangent slope is built from 3,
            // x², a and 2y.
            dividend = ((PrimeField)field_).newElement(Constants.BIG_THREE);

            dividend.multiply(FieldElement.square(Q.getCoordinates().getX())).add(a_);

            FieldElement divisor = ((PrimeField)field_).newElement(Constants.BIG_TWO);

            divisor.multiply(Q.getCoordinates().getY()).invert();

            dividend.multiply(divisor);

        }
        else
        {
            // Equal x otherwise means Q is −P, or a point with y zero is being doubled, and the
            // result is infinity.
            P.setInfinity();
            return;
        }

        // New x is λ² − x1 − x2, computed before P's x is overwritten.
        FieldElement p_1 = FieldElement.sub(FieldElement.square(dividend), P.getCoordinates().getX())
            .sub(Q.getCoordinates().getX());

        P.getCoordinates().setX(p_1);

        // the line through P and Q also passes through Q, so y is derived from Q and the new x
        FieldElement p_2 = FieldElement.sub(Q.getCoordinates().getX(), P.getCoordinates().getX())
            .multiply(dividend).sub(Q.getCoordinates().getY());

        P.getCoordinates().setY(p_2);
    }

    PrimeAffineCurve(FieldElement a, FieldElement b, BigInteger order)
    {
        a_ = a;
        b_ = b;

        field_ = a.getField();
        order_ = order;
    }
}
