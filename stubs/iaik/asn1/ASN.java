/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

/**
 * An ASN.1 type, told by its tag number and whether the tag is context specific.
 */
public class ASN {

  public static final ASN ObjectID = new ASN(6, false);
  public static final ASN SEQUENCE = new ASN(16, false);

  private int tag_;
  private boolean contextSpecific_;

  ASN(int tag, boolean contextSpecific) {
    tag_ = tag;
    contextSpecific_ = contextSpecific;
  }

  /**
   * Returns the tag number of this type.
   */
  public int getTag() {
    return tag_;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ASN)) {
      return false;
    }
    ASN other = (ASN) obj;
    return tag_ == other.tag_ && contextSpecific_ == other.contextSpecific_;
  }

  public int hashCode() {
    return tag_;
  }
}
