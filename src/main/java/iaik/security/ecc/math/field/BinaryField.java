/*
 * Interface for binary fields that exposes the irreducible polynomial as an int array and the
 * field order, and builds elements from int-encoded polynomials.
 */
package iaik.security.ecc.math.field;

public interface BinaryField extends Field {
  String CHARACTERISTIC_TWO_tpBASIS = "1.2.840.10045.1.2.3.2";
  String CHARACTERISTIC_TWO_ppBASIS = "1.2.840.10045.1.2.3.3";
  String CHARACTERISTIC_TWO_gnBASIS = "1.2.840.10045.1.2.3.1";
  String BINARY_FIELD_OID = "1.2.840.10045.1.2";
  int BINARY_FIELD_ID = 2;
  
	public int[] getIrreduciblePolynomial();
	
	public int getOrder();
	
	public FieldElement newElement(int[] intPol);
    
}
