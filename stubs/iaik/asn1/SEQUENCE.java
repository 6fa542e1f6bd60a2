/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

/**
 * The ASN.1 SEQUENCE type.
 */
public class SEQUENCE extends ConstructedType {

  public SEQUENCE() {
    super(ASN.SEQUENCE);
  }
}
