package iaik.security.ecc.ecdsa;

import iaik.security.ecc.interfaces.ECDSAPrivateKey;
import iaik.security.ecc.interfaces.ECDSAPublicKey;
import iaik.security.ecc.spec.ECDSAPrivateKeySpec;
import iaik.security.ecc.spec.ECDSAPublicKeySpec;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * ECC Key Factory. Used to convert between public/private keys and encoded key-specs.
 */
public class ECDSAKeyFactory extends KeyFactorySpi {

  /**
   * Translates a key object, whose provider may be unknown or potentially
   * untrusted, into a corresponding key object of this key factory.
   *
   * @param key the key whose provider is unknown or untrusted
   *
   * @return The translated key
   *
   * @throws InvalidKeyException
   *   Only ECDSAPublic- and ECDSAPrivateKeys can be translated.
   */
  protected Key engineTranslateKey(Key key) throws InvalidKeyException {
    if (key instanceof ECDSAPublicKey) {
      ECDSAPublicKey eccKey = (ECDSAPublicKey) key;
      ECDSAParameter eccParam = new ECDSAParameter(eccKey.getParameter().getG(),
                                                   eccKey.getParameter().getR(),
                                                   eccKey.getParameter().getK());
      return new ECPublicKey(eccParam, eccKey.getW());
    } else if (key instanceof ECDSAPrivateKey) {
      ECDSAPrivateKey eccKey = (ECDSAPrivateKey) key;
      ECDSAParameter eccParam = new ECDSAParameter(eccKey.getParameter().getG(),
                                                   eccKey.getParameter().getR(),
                                                   eccKey.getParameter().getK());
      return new ECPrivateKey(eccParam, eccKey.getS(), null);
    } else {
      throw new InvalidKeyException("Only keys of type ECDSAPublicKey " +
                                    "and ECDSAPrivateKey can be translated.");
    }
  }


  /**
   * Returns a specification (key material) of the given key object.
   * <code>keySpec</code> identifies the specification class in which
   * the key material should be returned.
   *
   * @param key the key
   * @param keySpec the specification class in which the key is to be returned
   *
   * @return The specification object
   *
   * @throws InvalidKeySpecException Only the following specifications are
   * supported ECDSAPublicKeySpec, ECDSAPrivateKeySpec, X509EncodedKeySpec and
   * PKCS8EncodedKeySpec.
   */
  protected KeySpec engineGetKeySpec(Key key, Class keySpec)
              throws InvalidKeySpecException {
    if (key instanceof ECPublicKey) {
      if (ECDSAPublicKeySpec.class.isAssignableFrom(keySpec)) {
        ECPublicKey eckey = (ECPublicKey) key;
        ECDSAParameter parameter = (ECDSAParameter) eckey.getParameter();
        return new ECDSAPublicKeySpec(eckey.getW(), parameter.getR(), parameter.getK(), parameter.getG());
      } else if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
        return new X509EncodedKeySpec(key.getEncoded());
      } else {
        throw new InvalidKeySpecException("Can't convert to this key spec");
      }
    } else if (key instanceof ECPrivateKey) {
      ECPrivateKey eckey = (ECPrivateKey) key;
      if (ECDSAPrivateKeySpec.class.isAssignableFrom(keySpec)) {
        ECDSAParameter parameter = (ECDSAParameter) eckey.getParameter();
        return new ECDSAPrivateKeySpec(eckey.getS(), parameter.getR(), parameter.getK(), parameter.getG());
      } else if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
        return new PKCS8EncodedKeySpec(key.getEncoded());
      } else {
        throw new InvalidKeySpecException("Can't convert to this key spec");
      }
    } else {
      throw new InvalidKeySpecException("Can only convert ECDSA keys");
    }
  }

  /**
   * Generates a public key object from the provided key specification
   * (key material). Only the following specifications are supported:
   * <ul>
   *   <li><code>iaik.security.ecc.spec.ECDSAPublicKeySpec</code></li>
   *   <li><code>java.security.spec.X509EncodedKeySpec</code></li>
   * </ul>
   *
   * @param keySpec the specification (key material) of the public key.
   *
   * @return The generated public key
   *
   * @throws InvalidKeySpecException if the key spec is unsupported or invalid
   */
  protected PublicKey engineGeneratePublic(KeySpec keySpec)
              throws InvalidKeySpecException {
    try {
      if (keySpec instanceof ECDSAPublicKeySpec) {
        return new ECPublicKey((ECDSAPublicKeySpec)keySpec);
      } else if (keySpec instanceof X509EncodedKeySpec) {
        return new ECPublicKey(((X509EncodedKeySpec)keySpec).getEncoded());
      } else {
        throw new InvalidKeySpecException("Unsupported key spec");
      }
    } catch (InvalidKeyException ex) {
      throw new InvalidKeySpecException("Invalid KeySpec.");
    }
  }

  /**
   * Generates a private key object from the provided key specification
   * (key material). Only the following specifications are supported:
   * <ul>
   *   <li><code>iaik.security.ecc.spec.ECDSAPrivateKeySpec</code></li>
   *   <li><code>java.security.spec.PKCS8EncodedKeySpec</code></li>
   * </ul>
   *
   * @param keySpec the specification (key material) of the private key.
   *
   * @return The generated private key
   *
   * @throws InvalidKeySpecException if the key spec is unsupported or invalid
   */
  protected PrivateKey engineGeneratePrivate(KeySpec keySpec)
              throws InvalidKeySpecException {
    try {
      if (keySpec instanceof ECDSAPrivateKeySpec) {
        return new ECPrivateKey((ECDSAPrivateKeySpec)keySpec);
      } else if (keySpec instanceof PKCS8EncodedKeySpec) {
        return new ECPrivateKey(((PKCS8EncodedKeySpec)keySpec).getEncoded());
      } else {
        throw new InvalidKeySpecException("KeySpec not supported");
      }
    } catch (InvalidKeyException ex) {
      throw new InvalidKeySpecException("Invalid KeySpec.");
    }
  }
}
