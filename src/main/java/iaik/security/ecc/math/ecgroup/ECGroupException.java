package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.ECCException;

/**
 * An instance of this class is thrown for
 * errors during the "handling" of elliptic curves.
 */
public class ECGroupException extends ECCException {

  
  /**
   * Header of the detailed message 
   */
  public static final String HEADER= 
  "An Exception during the elliptic curve group operations";

  /**
   * Creates an exception with a given message; 
   * the message begins with the value from 
   * {@link #HEADER HEADER} and is followed by a 
   * newline and the message.
   * @param s the detailed message
   */
  public ECGroupException(String s) {
    // The detail message is always HEADER, a newline, then s.
    super(HEADER+"\n"+s);
  }
}
