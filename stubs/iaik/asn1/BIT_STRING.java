/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;

/**
 * The ASN.1 BIT STRING type, of whole bytes; its value is a byte[].
 */
public class BIT_STRING extends ASN1Object {

  private byte[] value_;

  public BIT_STRING(byte[] value) {
    super(new ASN(3, false));
    value_ = value;
  }

  public Object getValue() {
    return value_;
  }

  ASN1Primitive toASN1Primitive() {
    return new DERBitString(value_);
  }
}
