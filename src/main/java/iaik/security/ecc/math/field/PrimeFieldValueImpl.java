package iaik.security.ecc.math.field;

import iaik.security.ecc.util.Transforms;

import java.math.BigInteger;

/**
 * This class is used to represent a value of a prime field element.
 *
 */
class PrimeFieldValueImpl implements Value {

    /**
     * Sets the value to be represented by this instance.
     *
     * @param bigInt the BigInteger
     */
    void setBigInt(BigInteger bigInt)
    {
        // Replaces the value, which changes equals and hashCode; do not call this while the
        // instance is a key in a hashed collection.
        value_ = bigInt;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    BigInteger getBigInt()
    {
        return value_;
    }


    /**
     * Returns a string representation of this instance.
     *
     * @return a string representation
     */
    public String toString()
    {
        return "PrimeFieldValue: " + value_;
    }


    /**
     * Gets the value as byte array, thereby using the
     * PKCS#1 conversion method.
     *
     * @param intendedByteLength
     *               The intended length of the resulting array.
     * @return The array.
     * @see iaik.security.ecc.util.Transforms#i2osp
     */
    public byte[] toByteArray (int intendedByteLength)
    {
        return Transforms.i2osp(value_, intendedByteLength);
    }


    /**
     * Gets a copy of this field element's value as BigInteger.
     *
     * @return The cleared value equivalent.
     */
    public BigInteger toBigInt ()
    {
        // Round trip through the two's-complement bytes builds a new BigInteger with the same
        // value, so callers never get the value_ reference itself.
        return new BigInteger(value_.toByteArray());
    }


    /**
     * Tests if the bit is set at the given position.
     *
     * @param  weight  The retrieved bit's significance.
     * @return <code>true</code> iff the bit is set.
     */
    public boolean testBit(int weight)
    {
        return value_.testBit(weight);
    }


    /**
     * Tests if this element's value is the neutral element of addition,
     * i.e., <I>zero</I>.
     *
     * @return <code>true</code>, iff this element is zero.
     */
    public boolean isZero()
    {
        // Compares by value; if value_ is null this throws NullPointerException, as do isOne,
        // testBit and hashCode.
        return value_.equals(Constants.BIG_ZERO);
    }


    /**
     * Tests if this element's value is the neutral element of multiplication,
     * i.e., <I>one</I>.
     *
     * @return <code>true</code>, iff this element is one.
     */
    public boolean isOne()
    {
        return value_.equals(Constants.BIG_ONE);
    }


    /**
     * Computes an element's hash value. The general contract for hash values
     * assures that values for two elements needn't be different what means in
     * contrary, that two elements having the same hash codes, might be different
     * when comparing them using equals, to avoid going astray use the equals
     * method always first, if at all want to compare elements, and hash codes
     * only afterwards, when having clarified the elements do not represent the
     * same element.
     *
     * @return An 1-word summary of this element.
     */
    public int hashCode()
    {
        // Delegates to value_ so that values equal under equals always hash alike.
        return value_.hashCode();
    }


    /**
     * Compares this value with a given value.
     *
     * @param  other  The other object.
     * @return <code>true</code>, iff both objects represents the same field
     *         element.
     */
    public boolean equals(Object other)
    {
        if (other instanceof PrimeFieldValueImpl) {
            PrimeFieldValueImpl peer = (PrimeFieldValueImpl)other;
            // Only the integer is compared; no modulus is stored, so equal integers from different
            // prime fields compare equal.
            return value_.equals(peer.getBigInt());
        }

        // other is no prime field element
        return false;
    }


    /**
     * Clones this field value.
     *
     * @return  A copy of this field value.
     */
     public Object clone ()
     {
         try {
             // Shallow copy: the clone shares value_ with the original, and a later setBigInt on
             // either replaces only that instance's reference.
             return super.clone();
         }
         catch (CloneNotSupportedException e) {
             return null;
         }
     }


    /**
     * Creates a new <code>PrimeFieldValueImpl</code> representing a given BigInteger.
     *
     * @param value The BigInteger to be represented by the new object.
     */
    PrimeFieldValueImpl(BigInteger value)
    {
        value_ = value;
    }

    /**
     * The BigInteger to be represented.
     */
    protected BigInteger value_ = null;

}
