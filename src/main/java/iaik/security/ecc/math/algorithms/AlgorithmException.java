package iaik.security.ecc.math.algorithms;

import iaik.security.ecc.ECCException;

/**
 * An instance of this class is thrown if some exception occurs during
 * algebraic calculus (e.g. lucas sequences). <br>
 * The detail message begins with the following phrase:
 * <code>An Exception during the field calculus occured</code>.
 * 
 * @see iaik.security.ecc.math.field.FieldException
 */
public class AlgorithmException extends ECCException {
  /**  
   * The header prefix of a detailed message
   */
  protected static final String HEADER = "An Exception during the field calculus occured";  

  /**
   * Creates an exception with a specified detailed message. The message
   * starts with the string contained in {@link #HEADER HEADER}; 
   * then a <code>newline</code> character and the content of 
   * the string <code>s</code> follow.
   */
  public AlgorithmException(String s) {
    // The detail message is always HEADER, a newline, then s, so callers can match on the prefix
    // whatever s holds.
    super(HEADER + "\n" + s);
  }
}
