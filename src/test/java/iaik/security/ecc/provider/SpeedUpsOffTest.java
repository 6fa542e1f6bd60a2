package iaik.security.ecc.provider;

import static iaik.security.ecc.provider.ECCProviderTest.agree;
import static iaik.security.ecc.provider.ECCProviderTest.generate;
import static iaik.security.ecc.provider.ECCProviderTest.sign;
import static iaik.security.ecc.provider.ECCProviderTest.verifies;
import static org.junit.Assert.assertArrayEquals;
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
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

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
    assertFalse(Utils.isSpeedUpEnabled());
    assertEquals(0, ECGroupFactory.getPrimePrecompWindowSize());
    assertEquals(CoordinateTypes.PROJECTIVE_COORDINATES, CoordinateTypes.getDefaultCoordinates(1));
    assertEquals(PointCoDec.UNCOMPRESSED, PointFormatter.getInstance().getPointCodec().getSupportedCompressions());

    String[] curves = {"secp256r1", "secp521r1"};
    for (int c = 0; c < curves.length; c++) {
      KeyPairGenerator sunGenerator = KeyPairGenerator.getInstance("EC", "SunEC");
      sunGenerator.initialize(new ECGenParameterSpec(curves[c]));
      KeyPair sun = sunGenerator.generateKeyPair();
      KeyPair ours = generate(curves[c]);
      KeyFactory factory = KeyFactory.getInstance("EC", "IAIK_ECC");
      PublicKey sunPublic = factory.generatePublic(new X509EncodedKeySpec(sun.getPublic().getEncoded()));
      PublicKey oursAtSun = KeyFactory.getInstance("EC", "SunEC")
        .generatePublic(new X509EncodedKeySpec(ours.getPublic().getEncoded()));

      byte[] signature = sign("SHA512withECDSA", "IAIK_ECC", ours.getPrivate(), ECCProviderTest.DATA);
      assertTrue(verifies("SHA512withECDSA", "SunEC", oursAtSun, ECCProviderTest.DATA, signature));
      signature = sign("SHA512withECDSA", "SunEC", sun.getPrivate(), ECCProviderTest.DATA);
      assertTrue(verifies("SHA512withECDSA", "IAIK_ECC", sunPublic, ECCProviderTest.DATA, signature));
      assertArrayEquals(agree("ECDH", "SunEC", sun.getPrivate(), oursAtSun),
                        agree("ECDH", "IAIK_ECC", ours.getPrivate(), sunPublic));
      assertEquals(ours.getPrivate(),
                   factory.generatePrivate(new PKCS8EncodedKeySpec(ours.getPrivate().getEncoded())));
    }
    ECPublicKey binary = (ECPublicKey) generate("sect163r2").getPublic();
    assertTrue(Utils.orderCheck(binary.getW(), binary.getParameter().getR()));
  }
}
