package iaik.security.ecc.spec;

import iaik.security.ecc.math.ecgroup.ECPoint;

import java.math.BigInteger;
import java.security.spec.KeySpec;

/**
 * The key material of an ECDSA private key: the secret value s and the
 * domain parameters r, k and G.
 */
public class ECDSAPrivateKeySpec implements KeySpec {

  private BigInteger s_;
  private BigInteger r_;
  private BigInteger k_;
  private ECPoint g_;

  /**
   * @param s the secret value s
   * @param r the order of the base point
   * @param k the cofactor, or null
   * @param g the base point G
   */
  public ECDSAPrivateKeySpec(BigInteger s, BigInteger r, BigInteger k, ECPoint g) {
    s_ = s;
    r_ = r;
    k_ = k;
    g_ = g;
  }

  public BigInteger getS() {
    return s_;
  }

  public BigInteger getR() {
    return r_;
  }

  public BigInteger getK() {
    return k_;
  }

  public ECPoint getG() {
    return g_;
  }
}
