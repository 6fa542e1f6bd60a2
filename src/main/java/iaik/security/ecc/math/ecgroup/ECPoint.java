/*
 * Represents a point on an elliptic curve, either as a coordinate object or as the point at
 * infinity, which is held as a flag rather than as coordinates. Arithmetic methods change the
 * point in place by passing it to its curve, which reads and rewrites its coordinates and its
 * infinity flag. Equality treats two projective points as equal when they scale to the same affine
 * point, and the hash uses the affine form to match. A point built from bytes is decoded into the
 * coordinate type its curve works in.
 */
package iaik.security.ecc.math.ecgroup;

import iaik.asn1.OCTET_STRING;
import iaik.security.ecc.ECCException;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.util.PointFormatter;

import java.math.BigInteger;

public class ECPoint
    implements Cloneable
{
    /**
     * Checks if two Coordinates represent the same point on EC.
     * @param first the first coordinate
     * @param second the second coordinate
     * @return true if both coordinates represent the same point on EC, false otherwise
     */
    private boolean compareCoordinates(Coordinate first, Coordinate second)
    {
        // Affine pairs are compared directly and projective ones after scaling; a mix of the two
        // types is never equal.
        if((first.coordinateType_ == CoordinateTypes.AFFINE_COORDINATES)
            && (second.coordinateType_ == CoordinateTypes.AFFINE_COORDINATES))
        {
            return first.equals(second);
        }
        else if((first.coordinateType_ == CoordinateTypes.PROJECTIVE_COORDINATES)
            && (second.coordinateType_ == CoordinateTypes.PROJECTIVE_COORDINATES))
        {
            // Clones are taken so the products below leave the stored coordinates of both points
            // as they are.
            ProjectiveCoordinate firstProjective = (ProjectiveCoordinate)first;
            ProjectiveCoordinate secondProjective = (ProjectiveCoordinate)second;
            FieldElement x_1 = (FieldElement)firstProjective.getX().clone();
            FieldElement x_2 = (FieldElement)secondProjective.getX().clone();
            FieldElement y_1 = (FieldElement)firstProjective.getY().clone();
            FieldElement y_2 = (FieldElement)secondProjective.getY().clone();
            FieldElement z_1 = (FieldElement)firstProjective.getZ().clone();
            FieldElement z_2 = (FieldElement)secondProjective.getZ().clone();

            // Projective X and Y stand for affine X/Z² and Y/Z³, so cross-multiplying tests X1·Z2²
            // = X2·Z1² and Y1·Z2³ = Y2·Z1³ without a field inversion; for example (4, 8, 2) and
            // (1, 1, 1) both scale to the affine point (1, 1).
            FieldElement x1 = x_1.multiply(FieldElement.square(z_2));
            FieldElement x2 = x_2.multiply(FieldElement.square(z_1));
            FieldElement y1 = y_1.multiply(FieldElement.square(z_2).multiply(z_2));
            FieldElement y2 = y_2.multiply(FieldElement.square(z_1).multiply(z_1));

            return x1.equals(x2) && y1.equals(y2);
        }
        return false;
    }

    private Coordinate coordinates_;
    /**
     * While this is set the coordinates are ignored, and they may be null or hold old values.
     */
    protected boolean isInfinity_ = false;
    protected EllipticCurve curve_;

    /**
     * Sets the coordinates of this {@link ECPoint ECPoint}instance.
     * @param coordinates
     */
    public void setCoordinates(Coordinate coordinates)
    {
        coordinates_ = coordinates;
    }

    /**
     * Clearing the flag makes the stored coordinates count again, so they must be set first, as
     * addPoint does.
     */
    public void unsetInfinity()
    {
        this.isInfinity_ = false;
    }

    public String toString()
    {
        if(isInfinity_)
        {
            return "Infinity";
        }
        else
        {
            return coordinates_.toString();
        }
    }

    public OCTET_STRING toASN1Object()
    {
        if(isInfinity_)
        {
            // The point at infinity is encoded as a single zero byte.
            byte[] infinityCode = {0};
            return new OCTET_STRING(infinityCode);
        }
        else
        {
            return coordinates_.toASN1Object();
        }
    }

    public void setInfinity()
    {
        this.isInfinity_ = true;
    }

    /**
     * Works only when the curve is a FastPrimeCurve; any other curve makes the cast throw
     * ClassCastException.
     */
    public void precomputePoints()
    {
        ((FastPrimeCurve)curve_).precomputePoints(this);
    }

    public void multiply2(BigInteger scalar1, ECPoint point2, BigInteger scalar2)
    {
        curve_.multiply2(this, scalar1, point2, scalar2);
    }

    public void multiply(BigInteger scalar)
    {
        curve_.multiply(this, scalar);
    }

    public boolean isInfinity()
    {
        return isInfinity_;
    }

    public void invert()
    {
        curve_.invert(this);
    }

    public int hashCode()
    {
        // Infinity hashes to 1; other points hash their affine form plus the curve, so
        // representations that compareCoordinates treats as equal hash alike.
        return isInfinity_ ? 1 : coordinates_.toAffine().hashCode() + curve_.hashCode();
    }

    public EllipticCurve getCurve()
    {
        return curve_;
    }

    public Coordinate getCoordinates()
    {
        return coordinates_;
    }

    public boolean equals(Object obj)
    {
        // Two infinity points are equal, infinity never equals a finite point, and finite points
        // must lie on equal curves before their coordinates are compared.
        if(obj instanceof ECPoint)
        {
            ECPoint other = (ECPoint)obj;
            if(other.isInfinity())
            {
                if(this.isInfinity_)
                {
                    return true;
                }
                return false;
            }
            if(this.isInfinity_)
            {
                return false;
            }
            if(!this.curve_.equals(other.curve_))
            {
                return false;
            }
            return compareCoordinates(coordinates_, other.coordinates_);
        }
        return false;
    }

    public void doublePoint()
    {
        curve_.doublePoint(this);
    }

    public Object clone()
    {
        try
        {
            // The shallow copy shares the curve; coordinates are cloned so arithmetic on the copy
            // leaves this point unchanged, while an infinity point keeps sharing whatever
            // coordinates it holds.
            ECPoint result = (ECPoint)super.clone();
            if(!isInfinity_)
            {
                result.coordinates_ = (Coordinate)coordinates_.clone();
            }
            return result;
        }
        catch(CloneNotSupportedException e)
        {}
        return null;
    }

    public void addPoint(ECPoint other)
    {
        curve_.addPoint(this, other);
    }

    /**
     * Creates the point at infinity with no coordinates; newInfinityPoint uses this.
     */
    ECPoint(EllipticCurve curve)
    {
        isInfinity_ = true;
        curve_ = curve;
    }

    ECPoint(Coordinate ecPoint, EllipticCurve curve)
    {
        coordinates_ = ecPoint;
        curve_ = curve;
        this.isInfinity_ = false;
    }

    public ECPoint(byte[] encodedVal, EllipticCurve curve)
        throws ECCException
    {
        curve_ = curve;
        coordinates_ = PointFormatter.getInstance().getPointCodec().decodePoint(encodedVal, curve);
        // A null decode result is taken as the point at infinity.
        if(coordinates_ == null)
        {
            isInfinity_ = true;
        }
        else
        {
            isInfinity_ = false;
            // The decoded coordinate is cast to AffineCoordinate and converted when the curve
            // works in projective form.
            if(!curve_.useAffine())
            {
                coordinates_ = ((AffineCoordinate)coordinates_).toProjective();
            }
        }
    }
}
