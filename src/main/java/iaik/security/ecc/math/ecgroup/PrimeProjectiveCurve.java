/*
 * Implements point arithmetic for a prime-field curve whose points store Jacobian X, Y, Z,
 * standing for affine X/Z² and Y/Z³. Addition and doubling avoid field inversions, leaving one
 * division by two in addition, and rewrite the first point in place. Addition falls back to
 * doubling or infinity when its inputs coincide or cancel. Scalar multiplication uses the same
 * signed-digit method over 3k and k as the affine curve, then copies X, Y and Z back into the
 * point.
 */
package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeField;

import java.math.BigInteger;

/**
 * The class represents an elliptic curve over the field of integers mod p. Internally, it uses projective
 * coordinates to represent a point on the elliptic curve.
 */
class PrimeProjectiveCurve
    extends EllipticCurveImpl
{
    /**
     * Field constants built once in the constructor for the multiplications in addition and
     * doubling.
     */
    protected final FieldElement eight_;
    protected final FieldElement four_;
    protected final FieldElement three_;
    protected final FieldElement two_;

    public boolean useAffine()
    {
        return false;
    }

    public Field getField()
    {
        return field_;
    }

    /**
     * Multiply the point by the scalar.
     * 
     * @param scalar the scalar.
     */
    public void multiply(ECPoint point, BigInteger scalar)
    {
        if((order_ != null) && (scalar.compareTo(order_) >= 0))
        {
            scalar = scalar.mod(order_);
        }

        // Q ends up as the negation of point so the loop can subtract it as well as add point.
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

            ProjectiveCoordinate pc1 = (ProjectiveCoordinate)P.getCoordinates();
            ProjectiveCoordinate pc2 = (ProjectiveCoordinate)point.getCoordinates();
            // X, Y and Z are all copied, since a projective result only has meaning as a whole
            // triple.
            point.getCoordinates().setX(P.getCoordinates().getX());
            point.getCoordinates().setY(P.getCoordinates().getY());
            pc2.setZ(pc1.getZ());
        }
    }

    public void invert(ECPoint point)
    {
        if(point.isInfinity())
        {
            return;
        }
        // Negating Y negates the point, since Y scales by Z³ and Z is left as it is.
        point.getCoordinates().setY(point.getCoordinates().getY().negate());
    }

    public void addPoint(ECPoint P, ECPoint Q)
    {
        if(Q.isInfinity())
        {
            return;
        }

        if(P.isInfinity())
        {
            P.setCoordinates((Coordinate)Q.getCoordinates().clone());
            P.unsetInfinity();

            return;
        }

        // Identical stored triples go straight to doubling; the same point with a different Z is
        // caught later, when E and D are both zero.
        if(Q.getCoordinates().equals(P.getCoordinates()))
        {
            P.doublePoint();

            return;
        }

        FieldElement X1 = (FieldElement)P.getCoordinates().getX().clone();

        FieldElement Y1 = (FieldElement)P.getCoordinates().getY().clone();

        FieldElement Z1 = (FieldElement)((ProjectiveCoordinate)P.getCoordinates()).getZ().clone();

        FieldElement X2 = (FieldElement)Q.getCoordinates().getX().clone();

        FieldElement Y2 = (FieldElement)Q.getCoordinates().getY().clone();

        FieldElement Z2 = null;
        FieldElement A = null;
        // When Q's Z is not one, X1 and Y1 are brought onto Q's scale as X1·Z2² and Y1·Z2³; with
        // Z2 = 1 that work is skipped.
        if(!((ProjectiveCoordinate)Q.getCoordinates()).getZ().isOne())
        {
            Z2 = (FieldElement)((ProjectiveCoordinate)Q.getCoordinates()).getZ().clone();

            A = FieldElement.square(Z2);

            X1 = X1.multiply(A);

            Y1 = Y1.multiply(A.multiply(Z2));
        }

        A = FieldElement.square(Z1);

        // B and C are Q's X2·Z1² and Y2·Z1³, so E and D are the differences of the two points' x
        // and y on a common scale.
        FieldElement B = X2.multiply(A);

        FieldElement C = Y2.multiply(A.multiply(Z1));

        FieldElement E = FieldElement.sub(X1, B);

        FieldElement D = FieldElement.sub(Y1, C);

        FieldElement Z3;
        // E zero means equal affine x: D also zero means the same point, so it is doubled;
        // otherwise Q is −P and the sum is infinity.
        if(E.isZero())
        {
            if(D.isZero())
            {
                P.doublePoint();
                return;
            }
            P.setInfinity();

            return;
        }

        // A = 2U1 − E and F = 2S1 − D equal the sums U1 + U2 and S1 + S2 of the scaled values.
        A = X1.multiply(two_).sub(E);

        FieldElement F = Y1.multiply(two_).sub(D);

        if(!((ProjectiveCoordinate)Q.getCoordinates()).getZ().isOne())
        {
            Z1 = Z1.multiply(Z2);
        }

        // Z3 = Z1·Z2·E, with Z2 counted as one when its scaling was skipped.
        Z3 = Z1.multiply(E);

        FieldElement G = FieldElement.square(E);

        FieldElement H = E.multiply(G);

        FieldElement I = G.multiply(A);

        // X3 = D² − E²(U1 + U2) and Y3 = (D(E²(U1 + U2) − 2X3) − E³(S1 + S2))/2.
        FieldElement X3 = FieldElement.square(D).sub(I);

        FieldElement Y3 = FieldElement.sub(D.multiply(I.sub(FieldElement.multiply(X3, two_))),
            H.multiply(F)).divide(two_);
        P.getCoordinates().setX(X3);
        P.getCoordinates().setY(Y3);
        ((ProjectiveCoordinate)P.getCoordinates()).setZ(Z3);
    }

    public void doublePoint(ECPoint point)
    {
        if(point.isInfinity())
        {
            return;
        }

        // The inputs are cloned so they stay intact until the point's coordinates are overwritten
        // at the end.
        FieldElement X1 = (FieldElement)point.getCoordinates().getX().clone();

        FieldElement Y1 = (FieldElement)point.getCoordinates().getY().clone();

        FieldElement Z1 = (FieldElement)((ProjectiveCoordinate)point.getCoordinates()).getZ().clone();
        FieldElement A;
        FieldElement B;

        FieldElement two = (FieldElement)point.getCoordinates().getX().clone();
        A = (FieldElement)point.getCoordinates().getX().clone();

        // The field size p taken as an element makes p − 3 equal to −3, so the test below detects
        // a = −3.
        FieldElement size = ((PrimeField)field_).newElement(a_.getField().getSize());

        // a == -3 allows a cheaper computation
        if(a_.equals(size.sub(three_)))
        {
            // For a = −3, 3(X − Z²)(X + Z²) = 3X² − 3Z⁴ = 3X² + aZ⁴, which saves a squaring and
            // the multiplication by a.
            FieldElement Z1_square = FieldElement.square(Z1);

            A = FieldElement.multiply(FieldElement.sub(X1, Z1_square).multiply(Z1_square.add(X1)),
                three_);
        }
        else
        {
            // General case: A = 3X² + a·Z⁴, the tangent numerator in Jacobian form.
            B = FieldElement.square(Z1).square().multiply(a_);

            A = FieldElement.square(X1).multiply(three_).add(B);
        }

        // Z3 = 2YZ; then with C = 4XY², X3 = A² − 2C and Y3 = A(C − X3) − 8Y⁴.
        B = Z1.multiply(Y1).multiply(two_);

        FieldElement D = Y1.square();

        FieldElement C = FieldElement.multiply(X1, D).multiply(four_);

        FieldElement E = FieldElement.square(A).sub(FieldElement.multiply(C, two_));

        FieldElement F = D.square().multiply(eight_);

        D = FieldElement.sub(C.sub(E).multiply(A), F);

        point.getCoordinates().setX(E);
        point.getCoordinates().setY(D);
        ((ProjectiveCoordinate)point.getCoordinates()).setZ(B);
    }

    PrimeProjectiveCurve(FieldElement a, FieldElement b, BigInteger order)
    {
        a_ = a;
        b_ = b;

        field_ = a.getField();
        order_ = order;

        two_ = ((PrimeField)field_).newElement(Constants.BIG_TWO);
        three_ = ((PrimeField)field_).newElement(Constants.BIG_THREE);
        four_ = ((PrimeField)field_).newElement(Constants.BIG_FOUR);
        eight_ = ((PrimeField)field_).newElement(Constants.BIG_EIGHT);
    }
}
