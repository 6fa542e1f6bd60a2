/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

/**
 * Thrown when bytes cannot be decoded as ASN.1.
 */
public class CodingException extends Exception {

  public CodingException(String message) {
    super(message);
  }
}
