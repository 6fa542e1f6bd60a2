package iaik.security.ecc.interfaces;

import iaik.security.ecc.math.ecgroup.ECPoint;

import java.math.BigInteger;

/**
 * The domain parameters of an ECDSA key: the base point G, its order r,
 * the optional cofactor k and the OID of a named curve.
 */
public interface ECDSAParams {

  /**
   * Returns the base point G.
   */
  public ECPoint getG();

  /**
   * Returns the order r of the base point.
   */
  public BigInteger getR();

  /**
   * Returns the cofactor k, or null if it is not known.
   */
  public BigInteger getK();

  /**
   * Returns the OID of the named curve, or null for a custom curve.
   */
  public String getOID();
}
