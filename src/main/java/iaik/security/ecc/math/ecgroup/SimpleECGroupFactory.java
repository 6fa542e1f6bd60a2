package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.util.Utils;

import java.math.BigInteger;

class SimpleECGroupFactory
    extends ECGroupFactory
{

    // field id 1: prime field, field id 2: binary field
    private EllipticCurve getCurveWithProjective(FieldElement a, FieldElement b, BigInteger order)
        throws ECGroupException
    {
        // The field kind is read from a alone.
        if(a.getField().getFieldId() == 1)
        {
            return new PrimeProjectiveCurve(a, b, order);
        }
        if(a.getField().getFieldId() == 2)
        {
            return new BinaryProjectiveCurve(a, b, order);
        }
        throw new ECGroupException("SimpleECGroupFactory.1");
    }

    private EllipticCurve getCurveWithAffine(FieldElement a, FieldElement b, BigInteger order)
        throws ECGroupException
    {
        if(a.getField().getFieldId() == 1)
        {
            return new PrimeAffineCurve(a, b, order);
        }
        if(a.getField().getFieldId() == 2)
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

    // coordinate type 0: affine, 1: projective, 2: mixed
    public EllipticCurve getCurve(FieldElement a, FieldElement b, BigInteger order, int coordinateType)
        throws ECGroupException
    {
        if(coordinateType == 0)
        {
            return getCurveWithAffine(a, b, order);
        }
        if(coordinateType == 1)
        {
            return getCurveWithProjective(a, b, order);
        }
        // Mixed coordinates always give a FastPrimeCurve, whatever the field id, and only when the
        // speed add-on is enabled.
        if(coordinateType == 2)
        {
            if(Utils.isSpeedUpEnabled())
            {
                return new FastPrimeCurve(a, b, order);
            }

            throw new ECGroupException(
                "Coordinate type MIXED_COORDINATES not applicable when speed add-on not present");
        }

        throw new ECGroupException("Unknown coordinate type " + coordinateType);
    }
}
