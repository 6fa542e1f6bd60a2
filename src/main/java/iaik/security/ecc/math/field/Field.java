package iaik.security.ecc.math.field;

import iaik.asn1.ASN1Object;

import java.math.BigInteger;

/**
 * A finite field. It carries out the arithmetics on its
 * <code>FieldElement</code>s; the operations that take elements
 * save their result to the first element.
 * 
 * @see FieldElement
 */
public interface Field {

	public FieldElement getONEelement();

	public FieldElement getZEROelement();

	/**
	 * Returns the field as it is encoded in ECC domain parameters.
	 */
	public ASN1Object toASN1Object();

	public void negate(FieldElement e);

	public void invert(FieldElement e);

	public void multiply(FieldElement e1, FieldElement e2);

	public void square(FieldElement e);

	public void add(FieldElement a, FieldElement b);

	/**
	 * Creates an element from its big-endian byte representation.
	 */
	public FieldElement newElement(byte[] value);

	/**
	 * Returns PrimeField.PRIME_FIELD_ID or BinaryField.BINARY_FIELD_ID.
	 */
	public int getFieldId();

	/**
	 * Returns the size of the field; its bit length gives the bit length
	 * of the encoded elements.
	 */
	public BigInteger getSize();

}
