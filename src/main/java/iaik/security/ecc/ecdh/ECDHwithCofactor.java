package iaik.security.ecc.ecdh;

/**
 * ECDH key agreement with cofactor multiplication: the secret is the x
 * coordinate of k*s*W, k the cofactor of the domain parameters.
 */
public class ECDHwithCofactor extends ECDH {

  public ECDHwithCofactor() {
    super(true);
  }
}
