/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

/**
 * An ASN.1 object together with its DER encoding.
 */
public class ASN1 {

  private ASN1Object object_;
  private byte[] encoding_;

  /**
   * Decodes the given DER encoding.
   */
  public ASN1(byte[] encoding) throws CodingException {
    object_ = DerCoder.decode(encoding);
    encoding_ = encoding;
  }

  /**
   * Encodes the given object.
   */
  public ASN1(ASN1Object object) throws CodingException {
    object_ = object;
    encoding_ = DerCoder.encode(object);
  }

  public ASN1Object toASN1Object() {
    return object_;
  }

  public int countComponents() {
    return object_.countComponents();
  }

  public ASN1Object getComponentAt(int index) {
    return object_.getComponentAt(index);
  }

  public byte[] toByteArray() {
    return encoding_;
  }
}
