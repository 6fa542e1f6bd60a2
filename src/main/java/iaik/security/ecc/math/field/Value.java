package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * The value of a <code>FieldElement</code>, as the field that the element
 * belongs to represents it.
 */
public interface Value extends Cloneable {

	/**
	 * Returns the value as a big-endian byte array of the given length.
	 */
	public byte[] toByteArray(int numberOfBytes);

	public BigInteger toBigInt();

	public boolean testBit(int bit);

	public boolean isZero();

	public boolean isOne();

	public Object clone();

}
