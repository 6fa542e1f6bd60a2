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
    String description = ExceptionProperties.getDescription(key_);
    if (description == null) {
      description = key_;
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
