package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * This class contains an element of an finite field.
 * The element holds the value itself and a reference to
 * the field where it belongs to.
 * 
 *
 */
public class FieldElement implements Cloneable {
	
	/******************************************************/
	/*****                   fields                   ******/
	/******************************************************/

	/**
	 * the value of the element
	 */
	
	protected Value value_;

	/**
	 * the field reference
	 */
	
	protected Field field_;
	
	
	/******************************************************/
	/*****                 default methods               ******/
	/******************************************************/

	
	/**
	 * internal use
	 * 
	 * @param value	sets the value of this field-element
	 */
	
	void setValue(Value value) {
		value_ = value;
	}
	
	/**
	 * internal use
	 * 
	 * @return value	the internal <code>Value</code>-field
	 */
	
	Value getValue() {
		return value_;
	}
	
	/**
	 * Creates a byte-array containing the value of this element
	 * 
	 * @return byte[]	the byte-array of this element
	 */
	
	public byte[] toByteArray() {
		// Byte length is ceil(bitLength(size)/8). For example, a 521-bit size gives 65 full bytes
		// plus 1, which is 66.
		int fieldLength = field_.getSize().bitLength(), 
		length = fieldLength % 8;
		
		fieldLength/=8;
		if (length > 0) fieldLength++;
	    return value_.toByteArray(fieldLength);
	}
	
	/**
	 * Creates a BigInteger-value of this element
	 *
	 * @return BigInteger	representing this element
	 */
	
	public BigInteger toBigInt() {
	  return value_.toBigInt();
	}
	
	/**
	 * Method to get a printable representation of
	 * this element
	 */
	
	public String toString() {
		return "\nField: " + field_.toString() + "\nValue: " + value_.toString();
	}
    
    public boolean testBit(int bit) {
      return value_.testBit(bit);
    }
    
    
  ///start not static methods

	
	/**
	 * add another FieldElement to this element
	 * the result will be saved in this element
	 * 
	 * @param element	the element to add
	 */
	
	public FieldElement add(FieldElement summand) {
		// Instance operations overwrite this element's value in place and return this for
		// chaining.
		field_.add(this, summand);
		return this;
	}
	
	/**
	 * subtracts the given FieldElement
	 * 
	 * @param element	the element to subtract
	 * @return FieldElement	field-element holding the difference
	 */
	
	public FieldElement sub(FieldElement element) {
		// Works on a copy of the argument, so negate leaves the caller's element unchanged.
		FieldElement e = (FieldElement)element.clone();
		e.negate();
        field_.add(this, e);
        return this;
	}
	
	/**
	 * this element should be squared to update this
	 * 
	 * @return FieldElement	updated field-element
	 */
	
	public FieldElement square() {
		field_.square(this);
		return this;
	}
	
	
	/**
	 * this elemet should be nagated to update this
	 * 
	 * @return FieldElement	updated field-element
	 */
	
	public FieldElement negate() {
		field_.negate(this);
		return this;
	}
	
	/**
	 * this element should be multiplied by the given
	 * fieldelement to update this
	 * 
	 * @param element	the element to multiply
	 * @return FieldElement	updated field-element
	 */
	
	public FieldElement multiply(FieldElement factor) {
		field_.multiply(this, factor);
		return this;
	}
	
	/**
	 * @return boolean true, if this field holds zero.
	 */
	
	public boolean isZero() {
		return value_.isZero();
	}
	/**
	 * @return boolean	true, if this field holds one
	 */
  
	public boolean isOne() {
		return value_.isOne();
	}	
	/**
	 * invert this element to update this element
	 * 
	 * @return FieldElement updated field-element
	 */
	
	public FieldElement invert() {
		field_.invert(this);
		return this;
	}

	/**
	 * halves this element in its prime field to update this element
	 * 
	 * @return FieldElement updated field-element
	 */
  
  public FieldElement half() {
    ((PrimeField)field_).half(this);
    return this;
  }

	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {	
		// Combines the field and value hashes, which is consistent with equals requiring both to
		// match.
		return field_.hashCode()+value_.hashCode();
	}
	
	/**
	 * @return Field	the field
	 */
	
	public Field getField() {
		return field_;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object) {
		if (object instanceof FieldElement) {
			FieldElement temp = (FieldElement) object;
			
			if ( field_.equals(temp.getField()))
				return value_.equals( temp.value_);
			else
				return false;
		}
		else return false;
	}
	
	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// The field reference is shared. Only the value is cloned.
		return new FieldElement((Value)value_.clone(), field_);
	}

	/**
	 * constructs a new field element using the value and the field
	 * 
	 * @param value the value of the element
	 * @param field the field, where this element belongs to
	 */
	
    FieldElement(Value value, Field field) {
		value_ = value;
		field_ = field;
	}
	
	
	/* only a little interface */
	
	/**
	 * Divides this element by a the given element
	 * 
	 * @param div	the element to divide by
	 * @return FieldElement	updated field-element
	 */
	
	public FieldElement divide(FieldElement div) {
		// Divides by multiplying with the inverse of a copy, so div itself is unchanged.
		FieldElement e = (FieldElement) div.clone();
		e.invert();
		field_.multiply(this, e);
		return this;
	}	
	
	/**
	 * The static forms clone a and operate on the copy, leaving both arguments unchanged.
	 */
	public static FieldElement sub(FieldElement a, FieldElement b) { //THIS=a
		FieldElement e = (FieldElement)a.clone();
		e.sub(b);
		return e;
	}
	
	
	public static FieldElement square(FieldElement a) { //THIS=a
		FieldElement e = (FieldElement)a.clone();
		e.square();
		return e;
	}		
	
	public static FieldElement negate(FieldElement a) { //THIS=a
		FieldElement e = (FieldElement)a.clone();
		e.negate();
		return e;
	}		
	
	public static FieldElement multiply(FieldElement a, FieldElement b) { // THIS=a
		FieldElement e = (FieldElement)a.clone();
		e.multiply(b);
		return e;
	}		
	
	public static FieldElement invert(FieldElement a) { //THIS=a
		FieldElement e = (FieldElement)a.clone();
		e.invert();
		return e;
	}				
	
	
	public static FieldElement divide(FieldElement a, FieldElement b) throws FieldException { //THIS=a
		FieldElement e = (FieldElement)a.clone();
		e.divide(b);
		return e;
	}				
	
	public static FieldElement add(FieldElement a, FieldElement b) { //THIS=a
		FieldElement e = (FieldElement)a.clone();
		e.add(b);
		return e;
	}

	/**
	 * invert array of field elements.
	 * This method is much faster than calling invert of the FieldElement
	 * for each component of the array
	 * 
	 * @param fe FieldElement[]	the array of elements to invert
	 * @return FieldElement[]	the inverted array
	 */
    
    public static FieldElement[] invertSimultaneous(final FieldElement[] fe) {
        FieldElement[] r = new FieldElement[fe.length];
        FieldElement[] u = new FieldElement[fe.length];
        u[0] = (FieldElement)fe[0].clone();
        for (int i=1; i<fe.length; i++) {
            u[i] = multiply(u[i-1], fe[i]);
        }
        // b starts as the inverse of the full product.
        FieldElement b = (FieldElement)u[fe.length-1].clone();
        b.invert();
        for (int i=fe.length-1; i>=1; i--) {
            // Here b is 1/(fe[0]..fe[i]), so b*u[i-1] is 1/fe[i]. Multiplying b by fe[i] then
            // removes that factor.
            r[i] = multiply(b, u[i-1]);
            b = multiply(b, fe[i]);
        }
        // After the loop, and also when n is 1, b holds 1/fe[0].
        r[0] = b;
        return r;
    }
	
}
