package iaik.security.ecc.interfaces;

import java.security.SecureRandom;

/**
 * A key pair generator that is initialized with ECDSA domain parameters.
 */
public interface ECDSAKeyPairGenerator {

  /**
   * Initializes the generator with the given domain parameters.
   *
   * @param params the domain parameters of the keys to generate
   * @param random the source of randomness, or null for the default one
   */
  public void initialize(ECDSAParams params, SecureRandom random);
}
