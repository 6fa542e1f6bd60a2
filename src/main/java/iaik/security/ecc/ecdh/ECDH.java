/*
 * Derives an elliptic-curve Diffie-Hellman shared secret for the JCE KeyAgreement framework. An
 * engineInit overload stores the private key and the domain parameters. engineDoPhase multiplies
 * the peer's public point by the private scalar, optionally scaled by the cofactor. On the last
 * phase it keeps the product's x coordinate, which the engineGenerateSecret overloads then hand
 * out. Calls have to run in that order, since secret_ is only filled by a last phase.
 */
package iaik.security.ecc.ecdh;

import iaik.security.ecc.ECCException;
import iaik.security.ecc.ecdsa.ECDSAParameter;
import iaik.security.ecc.ecdsa.ECPublicKey;
import iaik.security.ecc.interfaces.ECDSAParams;
import iaik.security.ecc.interfaces.ECDSAPrivateKey;
import iaik.security.ecc.interfaces.ECDSAPublicKey;
import iaik.security.ecc.math.ecgroup.CoordinateTypes;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.spec.ECCParameterSpec;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.KeyAgreementSpi;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * ECDH key agreement.
 *
 * Public keys must use the same domain parameters as the private key.
 * Once domain parameters are known, a public key without parameters
 * causes an exception.
 */
public 
class ECDH extends KeyAgreementSpi {

  /**
   * Domain parameters set by init, or adopted from the first public key when init supplied none;
   * later public keys are checked against them.
   */
  protected ECDSAParams parameter_;
  protected ECDSAPrivateKey privateKey_;
  /**
   * Bytes of the affine x coordinate set by the last phase; null until then.
   */
  protected byte[] secret_;
  /**
   * When true, the private scalar is multiplied by the cofactor k before the point multiplication.
   */
  protected boolean withCoFactor_;

  /**
   * Cofactors are compared only when both are present, so a missing k on either side is not a
   * mismatch; generators and orders must always be equal.
   */
  protected boolean equalParameters(ECDSAParams p1, ECDSAParams p2) {
    if (p1.getK() != null && p2.getK() != null) {
      if (!p1.getK().equals(p2.getK()))
        return false;
    }
    ECPoint g1 = p1.getG();
    ECPoint g2 = p2.getG();

    if (!g1.equals(g2))
      return false;

    return p1.getR().equals(p2.getR());
  }

  protected void engineInit(Key key, SecureRandom random)
                     throws InvalidKeyException {
    if (!(key instanceof ECDSAPrivateKey))
      throw new InvalidKeyException("Not an ec key");
    privateKey_ = (ECDSAPrivateKey)key;
    parameter_ = privateKey_.getParameter();
  }


  /**
   * Only an ECCParameterSpec is accepted, and its field id picks the default coordinate type. An
   * ECCException while building the parameter falls through to the same
   * InvalidAlgorithmParameterException as a wrong spec type.
   */
  protected void engineInit(Key key, AlgorithmParameterSpec params,
             SecureRandom random) 
        throws InvalidKeyException,
               InvalidAlgorithmParameterException {
    if (!(key instanceof ECDSAPrivateKey))
      throw new InvalidKeyException("Not an ec key");
    privateKey_ = (ECDSAPrivateKey)key;
    try {
      if (params instanceof ECCParameterSpec) {
        ECCParameterSpec eccParam = (ECCParameterSpec)params;
        int coordinates = CoordinateTypes.getDefaultCoordinates(eccParam.getA().getField().getFieldId());
        parameter_ = new ECDSAParameter(eccParam, coordinates);
        return;
      }
    }
    catch (ECCException ex) {}

    throw new InvalidAlgorithmParameterException("no ecc parameters");
  }

  protected SecretKey engineGenerateSecret (String algorithm)
                                     throws IllegalStateException,
                                            NoSuchAlgorithmException,
                                            InvalidKeyException {
    try {
      // The raw secret is wrapped under the requested name and passed through that algorithm's
      // SecretKeyFactory, so the name must be one a provider knows; spec errors surface as
      // InvalidKeyException.
      SecretKeySpec sp = new SecretKeySpec(secret_, algorithm);
      SecretKeyFactory skFactory = SecretKeyFactory.getInstance(algorithm);
      return skFactory.generateSecret(sp);
    }
    catch (InvalidKeySpecException ex) {
      throw new InvalidKeyException("Invalid key: " + ex.toString());
    }
  }

  protected int engineGenerateSecret(byte[] sharedSecret, int offset) 
                              throws IllegalStateException, ShortBufferException {
    // The space from offset to the end must hold the whole secret: a 32-byte buffer at offset 4
    // leaves 28 bytes, so a 29-byte secret throws.
    if (sharedSecret.length - offset < secret_.length)
      throw new ShortBufferException("Output buffer is to small for holding the secret.");

    System.arraycopy(secret_, 0, sharedSecret, offset, secret_.length);
    return secret_.length;
  }

  protected byte[] engineGenerateSecret() 
                                  throws IllegalStateException {
    return secret_;
  }

  protected Key engineDoPhase(Key key, boolean lastPhase) 
                       throws InvalidKeyException, IllegalStateException {
    if (!(key instanceof ECDSAPublicKey))
      throw new InvalidKeyException("Not an ec public key");
    ECDSAPublicKey eckey = (ECDSAPublicKey)key;
    ECDSAParams params = eckey.getParameter();
    // With no parameters known yet, the public key's own are adopted as they are.
    if (parameter_ == null)
      parameter_ = params;
    else {
      // Once parameters are known, each later key must carry matching ones.
      if (params == null)
        throw new InvalidKeyException("public key without domain parameters");
      if (!equalParameters(params, parameter_))
        throw new InvalidKeyException("Different domain parameters");
    }

    BigInteger phi = privateKey_.getS();
    // Cofactor variant: for example, s = 5 and k = 4 give the scalar 20.
    if (withCoFactor_) {
      BigInteger k = parameter_.getK();
      if (k == null)
        throw new InvalidKeyException("co factor not defined");
      phi = phi.multiply(k);
    }

    ECPoint w = eckey.getW();
    // The return value of multiply is ignored, so w itself holds the product afterwards.
    w.multiply(phi);

    if (lastPhase) {
      // Only the x coordinate of the affine form of the product is kept as the secret.
      secret_ = w.getCoordinates().toAffine().getX().toByteArray();
      return null;
    }
    // Intermediate phases return the product as a public key for the next party, carrying the
    // public key's parameters.
    return new ECPublicKey(params, w);
  }

  /**
   * Subclasses choose the cofactor variant; the public constructor uses the plain one.
   */
  protected ECDH (boolean withCoFactor) {
    withCoFactor_ = withCoFactor;
  }

  public ECDH() {
    this(false);
  }
}
