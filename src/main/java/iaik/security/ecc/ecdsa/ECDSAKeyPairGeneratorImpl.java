/*
 * Generates ECDSA key pairs from domain parameters that are chosen by key size, given directly, or
 * taken from an ECCParameterSpec. Each initialize overload here ends in the synchronized one,
 * which stores the parameters and the random source. When nothing was set, generateKeyPair first
 * falls back to the 192-bit curve. It then draws a private value d in [1, r-1] and computes the
 * public point from the generator.
 */
package iaik.security.ecc.ecdsa;

import iaik.security.ecc.ECCException;
import iaik.security.ecc.interfaces.ECDSAKeyPairGenerator;
import iaik.security.ecc.interfaces.ECDSAParams;
import iaik.security.ecc.math.ecgroup.CoordinateTypes;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.parameter.ECCParameterFactory;
import iaik.security.ecc.spec.ECCParameterSpec;
import iaik.security.random.SecRandom;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * ECDSA key pair generator.
 */
public 
class ECDSAKeyPairGeneratorImpl extends KeyPairGenerator implements ECDSAKeyPairGenerator {

  /**
   * Random source; a null argument to initialize is replaced by SecRandom.getDefault().
   */
  private SecureRandom random_;
  /**
   * Null until initialize runs; generateKeyPair checks this to apply the default size.
   */
  private ECDSAParameter parameter_;
  // A list of default key sizes and matching built-in domain parameters
  public final static int [] KEY_SIZES = {
      192, 224, 256, 384, 521
    };
  public final static int DEFAULT_KEY_SIZE = 192;
  /**
   * Parallel to KEY_SIZES: entry i names the curve used for size entry i.
   */
  public final static String [] DEFAULT_CURVES = {
    "prime192v1",
    "secp224r1",
    "prime256v1",
    "secp384r1",
    "secp521r1"
  };

  public void initialize(int keysize, SecureRandom random) {
    ECCParameterSpec eccParams;
    ECCParameterFactory eccFac = ECCParameterFactory.getInstance();
    try {
      for(int i=0; i<KEY_SIZES.length; ++i) {
        // The first size not smaller than keysize wins: 200 gives 224 and secp224r1, while 192 or
        // less gives prime192v1.
        if(keysize <= KEY_SIZES[i]) {
          eccParams = eccFac.getParameterByName(DEFAULT_CURVES[i]);
          if (eccParams == null) {
	    throw new RuntimeException("Cannot get ecc parameters for " + DEFAULT_CURVES[i]);
          }
          int coordinates = CoordinateTypes.getDefaultCoordinates(eccParams.getA().getField().getFieldId());
          initialize(new ECDSAParameter(eccParams, coordinates), random);
          return;
        }
      }
      // Key larger than 521 bit?
      eccParams = eccFac.getParameterByName(DEFAULT_CURVES[DEFAULT_CURVES.length-1]);
      // Sizes above 521 fall back to the largest curve, secp521r1.
      if (eccParams == null) {
  	throw new RuntimeException("Cannot get ecc parameters for " + DEFAULT_CURVES[DEFAULT_CURVES.length-1]);
      }
      int coordinates = CoordinateTypes.getDefaultCoordinates(eccParams.getA().getField().getFieldId());
      initialize(new ECDSAParameter(eccParams, coordinates), random);
    }
    catch (ECCException ex) {
      // Parameter errors become unchecked, as this overload declares no checked exception.
      throw new RuntimeException ("Keypairgenerator caused the following error" + ex);
    }
  }

  /**
   * Synchronized, so the parameters and the random source are stored together.
   */
  public synchronized void initialize(ECDSAParams params, SecureRandom random) {
    parameter_ = new ECDSAParameter(params);
    if (random == null) {
      random_ = SecRandom.getDefault();
    } else {
      random_ = random;
    }
  }

  public void initialize(AlgorithmParameterSpec params)
                  throws InvalidAlgorithmParameterException {
    if (!(params instanceof ECCParameterSpec))
      throw new InvalidAlgorithmParameterException("No ecc parameter spec");
    try {
      ECCParameterSpec eccParams = (ECCParameterSpec)params;
      int coordinates = CoordinateTypes.getDefaultCoordinates(eccParams.getA().getField().getFieldId());
      // No random source is passed, so the default one is used.
      initialize (new ECDSAParameter(eccParams, coordinates), null);
    }
    catch (ECCException ex) {
      throw new InvalidAlgorithmParameterException("invalid spec");
    }
  }

  public KeyPair generateKeyPair() {
    // The inherited one-argument initialize selects the 192-bit curve here.
    if (parameter_ == null)
      initialize(DEFAULT_KEY_SIZE);
    int L = parameter_.getR().bitLength();
    // d has at most the bit length L of the order r; 0 and values above r-1 are redrawn. Since r
    // is at least 2^(L-1), about half or more of the draws land in range.
    BigInteger d = new BigInteger(L, random_);
    BigInteger n = parameter_.getR().subtract(Constants.BIG_ONE);
    int c1 = d.compareTo(Constants.BIG_ONE);
    int c2 = d.compareTo(n);
    // Draw until the private value lies in [1, r-1]
    while (c1 == -1 || c2 == 1) {
      d = new BigInteger(L, random_);
      c1 = d.compareTo(Constants.BIG_ONE);
      c2 = d.compareTo(n);
    }
    // Cloning keeps the shared generator intact, because multiply changes the point it is called
    // on.
    ECPoint Q = (ECPoint)parameter_.getG().clone();
    Q.multiply(d);

    // Both keys share one parameter object, and the private key also carries Q.
    return new KeyPair(new ECPublicKey(parameter_, Q), new ECPrivateKey(parameter_, d, Q));
  }

  /**
   * Registers the algorithm name ECDSA with the KeyPairGenerator base.
   */
  public ECDSAKeyPairGeneratorImpl() {
    super("ECDSA");
  }

}
