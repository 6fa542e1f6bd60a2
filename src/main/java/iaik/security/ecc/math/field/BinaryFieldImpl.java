package iaik.security.ecc.math.field;

import iaik.asn1.ASN1Object;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.security.ecc.util.Transforms;

import java.math.BigInteger;

/**
 * Implementation of a binary field GF(2^m) in polynomial basis. Its elements
 * are <code>BinaryFieldValueImpl</code>s of as many words as the irreducible
 * polynomial, a trinomial or a pentanomial, which reduces sums and products.
 */
class BinaryFieldImpl extends FieldImpl implements BinaryField {

	/**
	 * the irreducible polynomial, least significant word first
	 */
	protected int[] irreducible_;

	/**
	 * the exponents of the irreducible polynomial in ascending order;
	 * the last one is the degree m
	 */
	protected int[] exponents_;

	/**
	 * the number of words of every element
	 */
	protected int intLength_;

	public String toString() {
		return new BinaryFieldValueImpl(irreducible_).toString();
	}

	/**
	 * Encoded as SEQUENCE { characteristic-two OID, SEQUENCE { INTEGER m,
	 * basis OID, the exponents between 0 and m: an INTEGER for a trinomial,
	 * a SEQUENCE of three INTEGERs for a pentanomial } }.
	 */
	public ASN1Object toASN1Object() {
		SEQUENCE fieldData = new SEQUENCE();
		fieldData.addComponent(new INTEGER(getOrder()));
		if (exponents_.length == 3) {
			fieldData.addComponent(new ObjectID(CHARACTERISTIC_TWO_tpBASIS));
			fieldData.addComponent(new INTEGER(exponents_[1]));
		} else {
			fieldData.addComponent(new ObjectID(CHARACTERISTIC_TWO_ppBASIS));
			SEQUENCE ppb = new SEQUENCE();
			for (int i = 1; i < exponents_.length - 1; i++) {
				ppb.addComponent(new INTEGER(exponents_[i]));
			}
			fieldData.addComponent(ppb);
		}
		SEQUENCE seq = new SEQUENCE();
		seq.addComponent(new ObjectID(BINARY_FIELD_OID));
		seq.addComponent(fieldData);
		return seq;
	}

	/**
	 * Clears every bit of degree m or more of the given words by adding
	 * the irreducible polynomial times a power of x.
	 */
	private void reduce(int[] words) {
		int m = getOrder();
		for (int i = 32 * words.length - 1; i >= m; i--) {
			if ((words[i >>> 5] & 1 << (i & 31)) != 0) {
				for (int e = 0; e < exponents_.length; e++) {
					int bit = i - m + exponents_[e];
					words[bit >>> 5] ^= 1 << (bit & 31);
				}
			}
		}
	}

	/**
	 * Saves the reduced words to the value of the element.
	 */
	private void setReduced(FieldElement element, int[] words) {
		reduce(words);
		element.setValue(new BinaryFieldValueImpl(words, intLength_));
	}

	public void add(FieldElement a, FieldElement b) {
		int[] words = (int[]) ((BinaryFieldValueImpl) a.getValue()).getPolynomial().clone();
		int[] summand = ((BinaryFieldValueImpl) b.getValue()).getPolynomial();
		for (int i = 0; i < intLength_; i++) {
			words[i] ^= summand[i];
		}
		setReduced(a, words);
	}

	/**
	 * Multiplies with the comb method: for each bit position k of a word,
	 * the shifted b is added where the words of a have bit k set.
	 */
	public void multiply(FieldElement a, FieldElement b) {
		int[] x = ((BinaryFieldValueImpl) a.getValue()).getPolynomial();
		int[] y = new int[intLength_ + 1];
		System.arraycopy(((BinaryFieldValueImpl) b.getValue()).getPolynomial(), 0, y, 0, intLength_);
		int[] product = new int[2 * intLength_ + 1];
		for (int k = 0; k < 32; k++) {
			for (int j = 0; j < intLength_; j++) {
				if ((x[j] & 1 << k) != 0) {
					for (int i = 0; i <= intLength_; i++) {
						product[i + j] ^= y[i];
					}
				}
			}
			for (int i = intLength_; i > 0; i--) {
				y[i] = y[i] << 1 | y[i - 1] >>> 31;
			}
			y[0] <<= 1;
		}
		setReduced(a, product);
	}

	public void square(FieldElement element) {
		multiply(element, element);
	}

	/**
	 * Inverts with the extended Euclidean algorithm for polynomials.
	 * 
	 * @exception ArithmeticException if the element is zero
	 */
	public void invert(FieldElement element) {
		BinaryFieldValueImpl u = (BinaryFieldValueImpl) element.getValue().clone();
		if (u.isZero()) {
			throw new ArithmeticException("Zero has no inverse");
		}
		BinaryFieldValueImpl v = new BinaryFieldValueImpl(irreducible_, intLength_);
		BinaryFieldValueImpl g1 = new BinaryFieldValueImpl(new int[] {1}, intLength_);
		BinaryFieldValueImpl g2 = new BinaryFieldValueImpl(new int[intLength_]);
		while (!u.isOne()) {
			int j = u.getOrder() - v.getOrder();
			if (j < 0) {
				BinaryFieldValueImpl t = u; u = v; v = t;
				t = g1; g1 = g2; g2 = t;
				j = -j;
			}
			addShifted(u, v, j);
			addShifted(g1, g2, j);
		}
		element.setValue(g1);
	}

	/**
	 * Adds b times x^shift to a.
	 */
	private static void addShifted(BinaryFieldValueImpl a, BinaryFieldValueImpl b, int shift) {
		BinaryFieldValueImpl t = (BinaryFieldValueImpl) b.clone();
		t.shiftLeft(shift);
		for (int i = 0; i < a.polynomial_.length; i++) {
			a.polynomial_[i] ^= t.polynomial_[i];
		}
		a.updateOrder();
	}

	/**
	 * The negative of an element is the element itself.
	 */
	public void negate(FieldElement element) {
	}

	/**
	 * Creates an element from its big-endian bytes; the bytes are not
	 * reduced by the irreducible polynomial.
	 */
	public FieldElement newElement(byte[] value) {
		int[] words = Transforms.octetStringToPolynomial(value, new int[intLength_]);
		if (words == null) {
			throw new IllegalArgumentException("Too many bytes for a field element");
		}
		return newElement(words);
	}

	/**
	 * Creates an element from its words, padded or cut to the word count of
	 * the field.
	 */
	public FieldElement newElement(int[] intPol) {
		return new FieldElement(new BinaryFieldValueImpl(intPol, intLength_), this);
	}

	public FieldElement getZEROelement() {
		return newElement(new int[intLength_]);
	}

	public FieldElement getONEelement() {
		return newElement(new int[] {1});
	}

	public int getFieldId() {
		return BINARY_FIELD_ID;
	}

	/**
	 * Returns 2^m - 1, whose bit length m makes elements encode to
	 * ceil(m/8) bytes.
	 */
	public BigInteger getSize() {
		return Constants.BIG_ONE.shiftLeft(getOrder()).subtract(Constants.BIG_ONE);
	}

	public int[] getIrreduciblePolynomial() {
		return irreducible_;
	}

	/**
	 * Returns the degree m of the field.
	 */
	public int getOrder() {
		return exponents_[exponents_.length - 1];
	}

	/**
	 * @exception IllegalArgumentException if the irreducible polynomial is
	 *            neither a trinomial nor a pentanomial
	 */
	protected BinaryFieldImpl(int[] irreducible, FieldFactory fieldFactory) {
		irreducible_ = irreducible;
		intLength_ = irreducible.length;
		fieldFactory_ = fieldFactory;
		try {
			exponents_ = new BinaryFieldValueImpl(irreducible).getTransformed();
		} catch (FieldException e) {
			throw new IllegalArgumentException(e.getInfo());
		}
	}

}
