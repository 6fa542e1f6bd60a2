/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * The ASN.1 INTEGER type; its value is a BigInteger.
 */
public class INTEGER extends ASN1Object {

  private BigInteger value_;

  public INTEGER(BigInteger value) {
    super(new ASN(2, false));
    value_ = value;
  }

  public INTEGER(int value) {
    this(BigInteger.valueOf(value));
  }

  public Object getValue() {
    return value_;
  }

  ASN1Primitive toASN1Primitive() {
    return new ASN1Integer(value_);
  }
}
