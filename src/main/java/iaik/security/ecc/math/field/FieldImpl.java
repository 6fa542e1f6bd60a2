package iaik.security.ecc.math.field;

import iaik.asn1.ASN1Object;

import java.math.BigInteger;

/**
 * Basic functionality of a finite field.
 * It provides the basic operations (add, multiply)
 * on the fields-elements using a value and a reference
 * to the field
 * 
 *  
 */
abstract class FieldImpl implements Field {

	protected FieldFactory fieldFactory_ = null;
		
	FieldImpl() {
	}
	
	public abstract FieldElement getONEelement();
	public abstract FieldElement getZEROelement();
	public abstract ASN1Object toASN1Object();
	public abstract void negate(FieldElement e);
	public abstract void invert(FieldElement e);
	public abstract void multiply(FieldElement e1, FieldElement e2);
	public abstract void square(FieldElement e);
	public abstract FieldElement newElement(byte[] value);
	public abstract int getFieldId();
	public abstract BigInteger getSize();
	
	/**
	 * Hashes only the field id, which matches equals on id and size. All fields of one kind share
	 * a hash.
	 */
	public int hashCode() {
		return getFieldId();
	}
    
    public FieldFactory getFieldFactory() {
    	return fieldFactory_;
    }
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// Any Field with the same id and size is equal, whatever its class or factory.
		if (obj instanceof Field) {
		  Field temp = (Field)obj;
		  if (temp.getFieldId() == getFieldId()) {
		  	return temp.getSize().equals(getSize());
		  }
		  else return false;
		}
		else return false;
	}
	
	/**
	 * Adds <code>b</code> to <code>a</code> and saves 
	 * the result to <code>a</code>
	 * 
	 * @param a the first fieldelement which will also hold the result
	 * @param b the second fieldelement
	 */	
	
	public abstract void add(FieldElement a, FieldElement b);

}
