package iaik.security.ecc.interfaces;

import iaik.security.ecc.math.ecgroup.ECPoint;

import java.security.PublicKey;

/**
 * An ECDSA public key: the point W = s*G.
 */
public interface ECDSAPublicKey extends PublicKey {

  /**
   * Returns the domain parameters of this key.
   */
  public ECDSAParams getParameter();

  /**
   * Returns the public point W.
   */
  public ECPoint getW();
}
