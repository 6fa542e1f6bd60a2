/*
 * Checks that the provider, installed with speed-ups off, leaves the plain static settings in
 * force while its keys and signatures still match SunEC's. The provider is added once, before the
 * test method runs, so every assertion sees its settings.
 */
package iaik.security.ecc.provider;

import static iaik.security.ecc.provider.ECCProviderTest.generate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import iaik.security.ecc.ecdsa.ECPublicKey;
import iaik.security.ecc.math.ecgroup.CoordinateTypes;
import iaik.security.ecc.math.ecgroup.ECGroupFactory;
import iaik.security.ecc.util.PointCoDec;
import iaik.security.ecc.util.PointFormatter;
import iaik.security.ecc.util.Utils;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The provider installed as new ECCProvider(false), in a JVM of its own: the plain classes give
 * the results that SunEC gives, as the speed-ups do.
 */
public class SpeedUpsOffTest {

  @BeforeClass
  public static void install() {
    Security.addProvider(new ECCProvider(false));
  }

  @Test
  public void plainClassesAgreeWithSunEC() throws Exception {
    // Each check reads a static setting: speed-ups reported off, a precomputation window of zero,
    // projective coordinates by default and uncompressed points only.
    assertFalse(Utils.isSpeedUpEnabled());
    assertEquals(0, ECGroupFactory.getPrimePrecompWindowSize());
    assertEquals(CoordinateTypes.PROJECTIVE_COORDINATES, CoordinateTypes.getDefaultCoordinates(1));
    assertEquals(PointCoDec.UNCOMPRESSED, PointFormatter.getInstance().getPointCodec().getSupportedCompressions());

    ECCProviderTest.assertInteroperates(new String[] {"SunEC", "secp256r1", "SHA512withECDSA",
      "SHA512withECDSAinP1363Format", "SHA512withECDSA", "SHA512withECDSAPlain"});
    ECCProviderTest.assertInteroperates(new String[] {"SunEC", "secp521r1", "SHA512withECDSA",
      "SHA512withECDSAinP1363Format", "SHA512withECDSA", "SHA512withECDSAPlain"});
    // A generated secp521r1 private key must survive a PKCS#8 round trip through this provider's
    // key factory and compare equal to the original.
    KeyPair ours = generate("secp521r1");
    assertEquals(ours.getPrivate(), KeyFactory.getInstance("EC", "IAIK_ECC")
      .generatePrivate(new PKCS8EncodedKeySpec(ours.getPrivate().getEncoded())));
    // A binary-field curve is checked too: its public point must pass the order check against the
    // parameter's R.
    ECPublicKey binary = (ECPublicKey) generate("sect163r2").getPublic();
    assertTrue(Utils.orderCheck(binary.getW(), binary.getParameter().getR()));
  }
}
