package iaik.security.ecc.spec;

import iaik.security.ecc.math.ecgroup.ECPoint;

import java.math.BigInteger;
import java.security.spec.KeySpec;

/**
 * The key material of an ECDSA public key: the point W and the domain
 * parameters r, k and G.
 */
public class ECDSAPublicKeySpec implements KeySpec {

  private ECPoint w_;
  private BigInteger r_;
  private BigInteger k_;
  private ECPoint g_;

  /**
   * @param w the public point W
   * @param r the order of the base point
   * @param k the cofactor, or null
   * @param g the base point G
   */
  public ECDSAPublicKeySpec(ECPoint w, BigInteger r, BigInteger k, ECPoint g) {
    w_ = w;
    r_ = r;
    k_ = k;
    g_ = g;
  }

  public ECPoint getW() {
    return w_;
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
