/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;

/**
 * The ASN.1 OCTET STRING type; its value is a byte[].
 */
public class OCTET_STRING extends ASN1Object {

  private byte[] value_;

  public OCTET_STRING(byte[] value) {
    super(new ASN(4, false));
    value_ = value;
  }

  public Object getValue() {
    return value_;
  }

  ASN1Primitive toASN1Primitive() {
    return new DEROctetString(value_);
  }
}
