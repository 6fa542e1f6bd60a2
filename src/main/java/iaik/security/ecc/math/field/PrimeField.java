package iaik.security.ecc.math.field;

import java.math.BigInteger;

public interface PrimeField extends Field {
  String PRIME_FIELD_OID = "1.2.840.10045.1.1";
  /**
   * Returned by getFieldId. FieldImpl equality and hashing rely on it to tell field kinds apart.
   */
  int PRIME_FIELD_ID = 1;

  BigInteger getModulus();

  FieldElement newElement(BigInteger intValue);

  /**
   * halves the given element modulo the field modulus
   * and saves the result to the element
   * 
   * @param element the element to halve
   */
  void half(FieldElement element);
  
}
