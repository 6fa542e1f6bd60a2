package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * A prime field that adds, subtracts and multiplies on 32-bit words
 * (<code>FastPrimeFieldValueImpl</code>) instead of BigIntegers. A product is
 * brought back below the modulus by {@link #reduce reduce}, Barrett's
 * reduction for any modulus, which subclasses override with a faster
 * reduction for a special modulus.
 * 
 * @see P521FieldImpl
 */
class FastPrimeFieldImpl extends PrimeFieldImpl {

	/**
	 * the modulus as a value of this field
	 */
	protected FastPrimeFieldValueImpl modulusValue_;

	/**
	 * the number of 32-bit words of the modulus
	 */
	protected int intLength_;

	/**
	 * floor(2^(64*intLength_) / modulus) as 32-bit words, for the Barrett reduction
	 */
	protected int[] barrettFactor_;

	/**
	 * Returns the product of the first xLength words of x and the first
	 * yLength words of y.
	 */
	private static int[] multiply(int[] x, int xLength, int[] y, int yLength) {
		int[] product = new int[xLength + yLength];
		for (int i = 0; i < xLength; i++) {
			long carry = 0;
			long xi = x[i] & 0xFFFFFFFFL;
			for (int j = 0; j < yLength; j++) {
				carry += xi * (y[j] & 0xFFFFFFFFL) + (product[i + j] & 0xFFFFFFFFL);
				product[i + j] = (int) carry;
				carry >>>= 32;
			}
			product[i + yLength] = (int) carry;
		}
		return product;
	}

	/**
	 * Reduces a value below the square of the modulus modulo the modulus,
	 * with Barrett's reduction: the quotient is estimated from the high words
	 * of the value, and the remainder is then at most two moduli too large.
	 */
	protected void reduce(FastPrimeFieldValueImpl val) {
		int n = intLength_;
		int[] quotient = new int[n + 1];
		System.arraycopy(val.intValue_, n - 1, quotient, 0, n + 1);
		System.arraycopy(multiply(quotient, n + 1, barrettFactor_, n + 1), n + 1, quotient, 0, n + 1);
		int[] estimate = multiply(quotient, n + 1, modulusValue_.intValue_, n);
		// the remainder modulo 2^(32*(n+1)), where it fits
		long borrow = 0;
		for (int i = 0; i <= n; i++) {
			borrow += (val.intValue_[i] & 0xFFFFFFFFL) - (estimate[i] & 0xFFFFFFFFL);
			val.intValue_[i] = (int) borrow;
			borrow >>= 32;
		}
		for (int i = n + 1; i < val.intValue_.length; i++) val.intValue_[i] = 0;
		while (simpleCompareTo(val, modulusValue_) >= 0) simpleSubtract(val, modulusValue_);
	}

	/**
	 * Compares two values as unsigned numbers.
	 * 
	 * @return -1, 0 or 1 as a is less than, equal to or greater than b
	 */
	protected int simpleCompareTo(FastPrimeFieldValueImpl a, FastPrimeFieldValueImpl b) {
		for (int i = a.intValue_.length - 1; i >= 0; i--) {
			if (a.intValue_[i] != b.intValue_[i]) {
				return Integer.compareUnsigned(a.intValue_[i], b.intValue_[i]) < 0 ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Subtracts b from a, which must not be less than b, and saves the result to a.
	 */
	protected void simpleSubtract(FastPrimeFieldValueImpl a, FastPrimeFieldValueImpl b) {
		long borrow = 0;
		for (int i = 0; i < a.intValue_.length; i++) {
			borrow += (a.intValue_[i] & 0xFFFFFFFFL) - (b.intValue_[i] & 0xFFFFFFFFL);
			a.intValue_[i] = (int) borrow;
			borrow >>= 32;
		}
	}

	public FieldElement newElement(BigInteger val) {
		return new FieldElement(new FastPrimeFieldValueImpl(val.mod(modulus_), intLength_), this);
	}

	/**
	 * The bytes are read as an unsigned number and reduced modulo the modulus.
	 */
	public FieldElement newElement(byte[] val) {
		return newElement(new BigInteger(1, val));
	}

	public void add(FieldElement a, FieldElement b) {
		FastPrimeFieldValueImpl v1 = (FastPrimeFieldValueImpl) a.getValue();
		int[] v2 = ((FastPrimeFieldValueImpl) b.getValue()).intValue_;
		long carry = 0;
		for (int i = 0; i <= intLength_; i++) {
			carry += (v1.intValue_[i] & 0xFFFFFFFFL) + (v2[i] & 0xFFFFFFFFL);
			v1.intValue_[i] = (int) carry;
			carry >>>= 32;
		}
		if (simpleCompareTo(v1, modulusValue_) >= 0) simpleSubtract(v1, modulusValue_);
	}

	public void multiply(FieldElement a, FieldElement b) {
		FastPrimeFieldValueImpl v1 = (FastPrimeFieldValueImpl) a.getValue();
		int[] factor = ((FastPrimeFieldValueImpl) b.getValue()).intValue_;
		v1.intValue_ = multiply(v1.intValue_, intLength_, factor, intLength_);
		reduce(v1);
	}

	public void negate(FieldElement element) {
		FastPrimeFieldValueImpl value = (FastPrimeFieldValueImpl) element.getValue();
		if (!value.isZero()) {
			FastPrimeFieldValueImpl result = (FastPrimeFieldValueImpl) modulusValue_.clone();
			simpleSubtract(result, value);
			value.intValue_ = result.intValue_;
		}
	}

	public void invert(FieldElement element) {
		FastPrimeFieldValueImpl value = (FastPrimeFieldValueImpl) element.getValue();
		value.setBigInt(value.toBigInt().modInverse(modulus_));
	}

	public void half(FieldElement element) {
		multiply(element, newElement(Constants.BIG_TWO.modInverse(modulus_)));
	}

	protected FastPrimeFieldImpl(BigInteger modulus, FieldFactory fieldFactory) {
		super(modulus, fieldFactory);
		intLength_ = (modulus.bitLength() + 31) >>> 5;
		modulusValue_ = new FastPrimeFieldValueImpl(modulus, intLength_);
		barrettFactor_ = new FastPrimeFieldValueImpl(
			Constants.BIG_ONE.shiftLeft(64 * intLength_).divide(modulus), intLength_ + 1).intValue_;
	}

}
