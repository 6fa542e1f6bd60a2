package iaik.security.ecc.interfaces;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * An ECDSA private key: the secret value s.
 */
public interface ECDSAPrivateKey extends PrivateKey {

  /**
   * Returns the domain parameters of this key.
   */
  public ECDSAParams getParameter();

  /**
   * Returns the secret value s.
   */
  public BigInteger getS();
}
