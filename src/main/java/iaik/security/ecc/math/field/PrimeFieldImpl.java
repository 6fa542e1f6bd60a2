package iaik.security.ecc.math.field;

import iaik.asn1.ASN1Object;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.math.BigInteger;

/**
 * Implementation of an prime-field
 * This Field will calculate the arithmetics neither in Montgomery-like way nor using double.
 * 
 * @see FastPrimeFieldImpl
 * 
 */
class PrimeFieldImpl extends FieldImpl implements PrimeField {

	/**
	 * Plain BigInteger arithmetic. Each operation reduces with mod, so results stay in
	 * 0..modulus-1.
	 */
	protected BigInteger modulus_ = null;

	
	public String toString() {
		return modulus_.toString();
	}
	
	public ASN1Object toASN1Object() {
		// Encoded as SEQUENCE { OID, INTEGER modulus }.
		SEQUENCE seq = new SEQUENCE();
		
		//first component is the ObjectID
		ObjectID oid = new ObjectID(PRIME_FIELD_OID);
		//second component is the modulus
		INTEGER i = new INTEGER(modulus_);
		
		seq.addComponent(oid);
		seq.addComponent(i);
		
		return seq;
	}
	
	public void square(FieldElement element){
		// Passing the same element twice works because multiply reads both values before it writes
		// to a.
		multiply(element, element);
	}	
	
	public FieldElement newElement(byte[] val) {
		// A leading zero byte makes BigInteger read the bytes as unsigned, so 0xFF gives 255, not
		// -1. This value is not reduced modulo the modulus.
		byte[] temp = new byte[val.length+1];
		temp[0] = 0;
		System.arraycopy(val, 0, temp, 1, val.length);
		PrimeFieldValueImpl v =  new PrimeFieldValueImpl(new BigInteger(temp));
		return new FieldElement(v, this);
	}
	
	public FieldElement newElement(BigInteger val) {
		// mod yields 0..modulus-1 for negative input as well.
		val = val.mod(modulus_);
		return new FieldElement(new PrimeFieldValueImpl(val), this);
	} 		


	public void negate(FieldElement element) {
	  PrimeFieldValueImpl value = (PrimeFieldValueImpl) element.getValue(); 
		// Maps 0 to 0 and x to modulus - x.
		value.setBigInt(value.getBigInt().negate().mod(modulus_));
	}
	
	/**
	 * multiplies a times b and saves
	 * the result to a
	 * 
	 * @param a the first fieldelement, modified to contain the result
	 * @param b the second fieldElement
	 */
	
	public void multiply(FieldElement a, FieldElement b) {
	  PrimeFieldValueImpl v1 = (PrimeFieldValueImpl) a.getValue();
	  BigInteger v2 =  ((PrimeFieldValueImpl) b.getValue()).getBigInt();
	  v1.setBigInt(v1.getBigInt().multiply(v2).mod(modulus_));
	}
	
	
	public void invert(final FieldElement element)  {
	  PrimeFieldValueImpl value = (PrimeFieldValueImpl) element.getValue(); 
	  BigInteger big = value.getBigInt();
	  // modInverse throws ArithmeticException when no inverse exists, for example for zero.
	  big = big.modInverse(modulus_);
	  value.setBigInt(big);   
	}
    
    public void half(final FieldElement element) {
      PrimeFieldValueImpl value = (PrimeFieldValueImpl) element.getValue();
      // Multiplies by the inverse of 2, which requires an odd modulus. Example: with modulus 7,
      // half of 3 is 3*4 mod 7 = 5.
      value.setBigInt(value.getBigInt().multiply(Constants.BIG_TWO.modInverse(modulus_)).mod(modulus_));
    } 
	
	public FieldElement getZEROelement()  {
	  return newElement(Constants.BIG_ZERO);
	}   
    
    public BigInteger getSize() {
    	return modulus_;
    }
    
    
    public FieldElement getONEelement()  {
      return newElement(Constants.BIG_ONE);
    }
	
    /**
     * @return BigInteger
     */
    public BigInteger getModulus() {
        return modulus_;
    }
    
    public int getFieldId() {
        return PrimeField.PRIME_FIELD_ID;
    }
    
	/**
	 * Adds <code>b</code> to <code>a</code> and saves 
	 * the result to <code>a</code>
	 * 
	 * @param a the first fieldelement which will also hold the result
	 * @param b the second fieldelement
	 */	
	
	public void add(FieldElement a, FieldElement b) {
		PrimeFieldValueImpl v1 = (PrimeFieldValueImpl) a.getValue();
		BigInteger v2 = ((PrimeFieldValueImpl) b.getValue()).getBigInt();
		v1.setBigInt(v1.getBigInt().add(v2).mod(modulus_));
	}	
	
	
	/**
	 * creates a new ECCPrimeField
	 * with the given value
	 * 
	 * @param val
	 */
		
	protected PrimeFieldImpl(final BigInteger val, FieldFactory fieldFactory) {
		modulus_=val;
        fieldFactory_ = fieldFactory;
	} 

	
}
