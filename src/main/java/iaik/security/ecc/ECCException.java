package iaik.security.ecc;

import iaik.security.ecc.util.ExceptionProperties;

/**
 * Usual exception
 */
public class ECCException extends Exception {

  /**
   * the error message
   */
  protected String key_;

  /**
   * Returns error message
   *
   * @return  error message
   */
  public String toString() {
    return getInfo();
  }

  /**
   * Returns detailed information from ExceptionProperties.
   *
   * @return  detailed information
   */
  public String getInfo() {
    if (key_ == null) {
      return "Sorry no further information available";
    }
    // The subclasses put a header line in front of the key: only the key after it is looked up.
    int keyStart = key_.lastIndexOf('\n') + 1;
    String description = ExceptionProperties.getDescription(key_.substring(keyStart));
    if (description == null) {
      description = key_;
    } else {
      description = key_.substring(0, keyStart) + description;
    }
    return description;
  }

  /**
   * Construct exception with specified message
   *
   * @param key the message
   */
  public ECCException(String key) {
    super();
    key_ = key;
  }

  /**
   * Construct exception without message
   */
  public ECCException() {
    super();
    key_ = "Sorry no further description available.\n";
  }
}
