/*
 * Builds curve objects by coordinate type and field kind: affine and projective requests pick the
 * prime or binary class from the field id of a, and mixed coordinates need the speed-up add-on.
 * getDefault asks CoordinateTypes for the default type of the field.
 */
package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.BinaryField;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeField;
import iaik.security.ecc.util.Utils;

import java.math.BigInteger;

class SimpleECGroupFactory
    extends ECGroupFactory
{

    private EllipticCurve getCurveWithProjective(FieldElement a, FieldElement b, BigInteger order)
        throws ECGroupException
    {
        // Only the field of a is checked; b's field is not looked at.
        if(a.getField().getFieldId() == PrimeField.PRIME_FIELD_ID)
        {
            return new PrimeProjectiveCurve(a, b, order);
        }
        if(a.getField().getFieldId() == BinaryField.BINARY_FIELD_ID)
        {
            return new BinaryProjectiveCurve(a, b, order);
        }
        // Fields that are neither prime nor binary are rejected with ECGroupException.
        throw new ECGroupException("SimpleECGroupFactory.1");
    }

    private EllipticCurve getCurveWithAffine(FieldElement a, FieldElement b, BigInteger order)
        throws ECGroupException
    {
        if(a.getField().getFieldId() == PrimeField.PRIME_FIELD_ID)
        {
            return new PrimeAffineCurve(a, b, order);
        }
        if(a.getField().getFieldId() == BinaryField.BINARY_FIELD_ID)
        {
            return new BinaryAffineCurve(a, b, order);
        }
        throw new ECGroupException("SimpleECGroupFactory.1");
    }

    public EllipticCurve getDefault(FieldElement a, FieldElement b, BigInteger order)
        throws ECGroupException
    {
        return getCurve(a, b, order, CoordinateTypes.getDefaultCoordinates(a.getField()
            .getFieldId()));
    }

    public EllipticCurve getCurve(FieldElement a, FieldElement b, BigInteger order, int coordinateType)
        throws ECGroupException
    {
        if(coordinateType == CoordinateTypes.AFFINE_COORDINATES)
        {
            return getCurveWithAffine(a, b, order);
        }
        if(coordinateType == CoordinateTypes.PROJECTIVE_COORDINATES)
        {
            return getCurveWithProjective(a, b, order);
        }
        if(coordinateType == CoordinateTypes.MIXED_COORDINATES)
        {
            // Mixed coordinates give a FastPrimeCurve only when Utils reports the speed-up
            // enabled, and fail with ECGroupException otherwise.
            if(Utils.isSpeedUpEnabled())
            {
                return new FastPrimeCurve(a, b, order);
            }

            throw new ECGroupException(
                "Coordinate type MIXED_COORDINATES not applicable when speed add-on not present");
        }

        // Any other coordinate type code is rejected, with the value in the message.
        throw new ECGroupException("Unknown coordinate type " + coordinateType);
    }
}
