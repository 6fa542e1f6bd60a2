/*
 * Stand-in for the utilities of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.utils;

/**
 * An unchecked exception for errors that should not occur.
 */
public class InternalErrorException extends RuntimeException {

  public InternalErrorException(Throwable cause) {
    super(cause);
  }
}
