/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * An explicit context specific tag around another object; its value is that object.
 */
public class CON_SPEC extends ASN1Object {

  private ASN1Object value_;

  public CON_SPEC(int tag, ASN1Object value) {
    super(new ASN(tag, true));
    value_ = value;
  }

  public Object getValue() {
    return value_;
  }

  ASN1Primitive toASN1Primitive() {
    return new DERTaggedObject(true, asnType_.getTag(), value_.toASN1Primitive());
  }
}
