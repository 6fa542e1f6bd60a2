package iaik.security.ecc.math.field;

import iaik.security.ecc.util.Transforms;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * The value of an element of a <code>FastPrimeFieldImpl</code>: 32-bit words,
 * least significant word first. The array holds twice <code>intLength_</code>
 * words, so that a product fits before it is reduced; a reduced value uses
 * the low <code>intLength_</code> words only.
 */
class FastPrimeFieldValueImpl implements Value {

	/**
	 * the words of the value, least significant first
	 */
	protected int[] intValue_;

	/**
	 * the number of words of the field's modulus
	 */
	protected int intLength_;

	/**
	 * Creates the value zero.
	 */
	FastPrimeFieldValueImpl(int intLength) {
		intLength_ = intLength;
		intValue_ = new int[2 * intLength];
	}

	FastPrimeFieldValueImpl(BigInteger value, int intLength) {
		this(intLength);
		setBigInt(value);
	}

	/**
	 * Sets the words from a non-negative value below 2^(64*intLength_).
	 */
	void setBigInt(BigInteger value) {
		intValue_ = Transforms.octetStringToPolynomial(Transforms.i2osp(value, 0), intValue_);
	}

	/**
	 * Shifts the whole value right by the given number of bits.
	 */
	void shiftRight(int bits) {
		int words = bits >>> 5;
		bits &= 31;
		for (int i = 0; i < intValue_.length; i++) {
			int j = i + words;
			long low = j < intValue_.length ? intValue_[j] & 0xFFFFFFFFL : 0;
			long high = j + 1 < intValue_.length ? intValue_[j + 1] & 0xFFFFFFFFL : 0;
			intValue_[i] = (int) (((high << 32) | low) >>> bits);
		}
	}

	public BigInteger toBigInt() {
		BigInteger ret = Constants.BIG_ZERO;
		for (int i = intValue_.length - 1; i >= 0; i--) {
			ret = ret.shiftLeft(32).or(BigInteger.valueOf(intValue_[i] & 0xFFFFFFFFL));
		}
		return ret;
	}

	public byte[] toByteArray(int numberOfBytes) {
		return Transforms.i2osp(toBigInt(), numberOfBytes);
	}

	public boolean testBit(int bit) {
		int index = bit >>> 5;
		return index < intValue_.length && (intValue_[index] & 1 << (bit & 31)) != 0;
	}

	public boolean isZero() {
		for (int i = 0; i < intValue_.length; i++) {
			if (intValue_[i] != 0) return false;
		}
		return true;
	}

	public boolean isOne() {
		for (int i = 1; i < intValue_.length; i++) {
			if (intValue_[i] != 0) return false;
		}
		return intValue_[0] == 1;
	}

	/**
	 * Values of one field are equal when their words are.
	 */
	public boolean equals(Object obj) {
		return (obj instanceof FastPrimeFieldValueImpl)
			&& Arrays.equals(intValue_, ((FastPrimeFieldValueImpl) obj).intValue_);
	}

	public int hashCode() {
		return Arrays.hashCode(intValue_);
	}

	public Object clone() {
		try {
			FastPrimeFieldValueImpl clonedValue = (FastPrimeFieldValueImpl) super.clone();
			clonedValue.intValue_ = (int[]) intValue_.clone();
			return clonedValue;
		} catch (CloneNotSupportedException e) {
			return null; // may not occur
		}
	}

	public String toString() {
		return "FastPrimeFieldValue: " + toBigInt();
	}
}
