/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;

/**
 * The base of all ASN.1 values. DER coding is handed on to bcprov by {@link DerCoder}.
 */
public abstract class ASN1Object {

  protected ASN asnType_;

  protected ASN1Object(ASN asnType) {
    asnType_ = asnType;
  }

  /**
   * Returns the ASN.1 type of this object.
   */
  public ASN getAsnType() {
    return asnType_;
  }

  /**
   * Tells whether this object is of the given ASN.1 type.
   */
  public boolean isA(ASN type) {
    return asnType_.equals(type);
  }

  /**
   * Returns the value: a BigInteger, a byte[], the dotted OID string, the inner object of a
   * context specific tag, or the components of a constructed type.
   */
  public abstract Object getValue();

  /**
   * Returns the number of components; a type that is not constructed has none.
   */
  public int countComponents() {
    return 0;
  }

  /**
   * Returns the component at the given index of a constructed type.
   */
  public ASN1Object getComponentAt(int index) {
    throw new ArrayIndexOutOfBoundsException(index);
  }

  /**
   * Returns this object as bcprov's ASN.1 primitive, ready for DER encoding.
   */
  abstract ASN1Primitive toASN1Primitive();
}
