package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.FieldElement;

import java.math.BigInteger;

/**
 * The curve for mixed coordinates: an elliptic curve over the field of
 * integers mod p in projective coordinates that keeps a table of the
 * multiples of one point in affine form (Z = 1). Multiplying that point
 * again scans the scalar in windows and adds one table entry a window, and
 * each of these additions is a mixed one.
 */
class FastPrimeCurve
    extends PrimeProjectiveCurve
{
    /**
     * The window size of the tables computed from now on.
     */
    private static int precompWindowSize_ = 4;

    /**
     * The point whose multiples are in the table.
     */
    private ECPoint precomputedPoint_;

    /**
     * Entry i holds i+1 times the precomputed point, for i+1 up to 2^windowSize_ - 1.
     */
    private ECPoint[] precomputedPoints_;

    /**
     * The window size the table was computed with.
     */
    private int windowSize_;

    public static void setPrecompWindowSize(int windowSize)
    {
        precompWindowSize_ = windowSize;
    }

    public static int getPrecompWindowSize()
    {
        return precompWindowSize_;
    }

    public boolean isPrecomputationEnabled()
    {
        return true;
    }

    /**
     * Computes the table of the multiples of the given point, replacing the
     * table of any point before.
     */
    void precomputePoints(ECPoint point)
    {
        ECPoint[] table = new ECPoint[(1 << precompWindowSize_) - 1];
        ECPoint sum = (ECPoint)point.clone();
        for(int i = 0; i < table.length; i++)
        {
            table[i] = newPoint(sum.getCoordinates().toAffine());
            sum.addPoint(point);
        }
        precomputedPoint_ = (ECPoint)point.clone();
        precomputedPoints_ = table;
        windowSize_ = precompWindowSize_;
    }

    /**
     * Multiplies the precomputed point with the table; any other point, and
     * a scalar that is not positive, as a projective curve does.
     */
    public void multiply(ECPoint point, BigInteger scalar)
    {
        if((precomputedPoints_ == null) || (scalar.signum() <= 0)
            || !point.equals(precomputedPoint_))
        {
            super.multiply(point, scalar);
            return;
        }
        if((order_ != null) && (scalar.compareTo(order_) >= 0))
        {
            scalar = scalar.mod(order_);
        }

        ECPoint result = newInfinityPoint();
        for(int i = (scalar.bitLength() + windowSize_ - 1) / windowSize_ - 1; i >= 0; i--)
        {
            int digit = 0;
            for(int j = windowSize_ - 1; j >= 0; j--)
            {
                result.doublePoint();
                digit = (digit << 1) | (scalar.testBit(i * windowSize_ + j) ? 1 : 0);
            }
            if(digit != 0)
            {
                result.addPoint(precomputedPoints_[digit - 1]);
            }
        }

        if(result.isInfinity())
        {
            point.setInfinity();
        }
        else
        {
            point.setCoordinates(result.getCoordinates());
        }
    }

    FastPrimeCurve(FieldElement a, FieldElement b, BigInteger order)
    {
        super(a, b, order);
    }
}
