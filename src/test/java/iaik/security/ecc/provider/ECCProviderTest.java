/*
 * Exercises the provider through the java.security and javax.crypto factories. It covers key-pair
 * generation by size, by named curve and by explicit parameters; every registered signature name;
 * ECDH with and without cofactor; key and parameter encodings; point compression; error texts;
 * coordinate and window settings; and the helper conversions. The static helpers generate, sign,
 * verifies and agree wrap the JCA calls so that tests pass only algorithm and provider names.
 * install registers this provider and bcprov once for the class, and SunEC is not added here.
 * Tests that change a global default (OID encoding, compression, precomputation window, default
 * coordinates) restore it in a finally block, since later tests share that default.
 */
package iaik.security.ecc.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import iaik.security.ecc.ECCException;
import iaik.security.ecc.ecdsa.ECDSAParameter;
import iaik.security.ecc.ecdsa.ECPrivateKey;
import iaik.security.ecc.ecdsa.ECPublicKey;
import iaik.security.ecc.interfaces.ECDSAKeyPairGenerator;
import iaik.security.ecc.interfaces.ECDSAParams;
import iaik.security.ecc.math.ecgroup.CoordinateTypes;
import iaik.security.ecc.math.ecgroup.ECGroupFactory;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.math.field.PrimeField;
import iaik.security.ecc.parameter.ECCParameterFactory;
import iaik.security.ecc.parameter.ECCParameters;
import iaik.security.ecc.spec.ECCParameterSpec;
import iaik.security.ecc.spec.ECDSAPrivateKeySpec;
import iaik.security.ecc.spec.ECDSAPublicKeySpec;
import iaik.security.ecc.util.CompressorImpl;
import iaik.security.ecc.util.PointCoDec;
import iaik.security.ecc.util.PointFormatter;
import iaik.security.ecc.util.SignatureFormater;
import iaik.security.ecc.util.Utils;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Iterator;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the provider, through java.security and javax.crypto, with the speed-ups on.
 */
public class ECCProviderTest {

  /**
   * The provider name this provider registers under, passed to every JCA getInstance call here.
   */
  private static final String IAIK = "IAIK_ECC";
  static final byte[] DATA = "the data to sign".getBytes();

  @BeforeClass
  public static void install() {
    // bcprov is added for the interoperability test, which asks for it by the name BC.
    ECCProvider.addAsProvider();
    Security.addProvider(new BouncyCastleProvider());
  }

  static ECCParameterSpec curve(String name) {
    return ECCParameterFactory.getInstance().getParameterByName(name);
  }

  /**
   * Key pairs come from the registered spec of curveName, looked up through the factory singleton.
   */
  static KeyPair generate(String curveName) throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", IAIK);
    generator.initialize(curve(curveName));
    return generator.generateKeyPair();
  }

  /**
   * A usable public key lies on the curve, has the subgroup order and is not the point at
   * infinity.
   */
  static void assertValidPublicKey(PublicKey key, BigInteger order) {
    ECPoint w = ((ECPublicKey) key).getW();
    assertTrue(Utils.isOnCurve(w));
    assertTrue(Utils.orderCheck(w, order));
    assertFalse(w.isInfinity());
  }

  /**
   * A SignatureException from verify, as a corrupted DER signature may cause, is turned into
   * false, so callers treat a malformed signature and a wrong one alike.
   */
  static boolean verifies(String algorithm, String provider, PublicKey key, byte[] data, byte[] signature)
    throws Exception {
    Signature verifier = Signature.getInstance(algorithm, provider);
    verifier.initVerify(key);
    verifier.update(data);
    try {
      return verifier.verify(signature);
    } catch (SignatureException e) {
      return false;
    }
  }

  static byte[] sign(String algorithm, String provider, PrivateKey key, byte[] data) throws Exception {
    Signature signer = Signature.getInstance(algorithm, provider);
    signer.initSign(key);
    signer.update(data);
    return signer.sign();
  }

  /**
   * A one-pass agreement: init with our own private key, one final doPhase with the other side's
   * public key, then the raw secret.
   */
  static byte[] agree(String algorithm, String provider, PrivateKey own, PublicKey other) throws Exception {
    KeyAgreement agreement = KeyAgreement.getInstance(algorithm, provider);
    agreement.init(own);
    agreement.doPhase(other, true);
    return agreement.generateSecret();
  }

  @Test
  public void keyPairsBySizeAndByDefault() throws Exception {
    // Each size must select a curve whose order has exactly that many bits, e.g. 521 bits for size
    // 521.
    int[] sizes = {192, 224, 256, 384, 521};
    for (int i = 0; i < sizes.length; i++) {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDSA", IAIK);
      generator.initialize(sizes[i]);
      KeyPair pair = generator.generateKeyPair();
      BigInteger order = ((ECPublicKey) pair.getPublic()).getParameter().getR();
      assertEquals(sizes[i], order.bitLength());
      assertValidPublicKey(pair.getPublic(), order);
    }
    // With no initialize call, the generator falls back to its default curve, whose order must be
    // that of prime192v1; the EC alias reports the algorithm name ECDSA.
    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", IAIK);
    assertEquals("ECDSA", generator.getAlgorithm());
    KeyPair pair = generator.generateKeyPair();
    assertEquals(curve("prime192v1").getR(), ((ECPublicKey) pair.getPublic()).getParameter().getR());
  }

  @Test
  public void keyPairsForNamedCustomAndGivenParameters() throws Exception {
    ECCParameterSpec p256 = curve("P-256");
    // The P-256 values passed as plain BigIntegers with no OID, so generation must work from
    // explicit parameters alone.
    ECCParameterSpec custom = new ECCParameterSpec(((PrimeField) p256.getA().getField()).getModulus(), p256.getK(), p256.getR(),
      null, null, p256.getA().toBigInt(), p256.getB().toBigInt(), p256.getGx().toBigInt(),
      p256.getGy().toBigInt(), null);
    ECCParameterSpec[] specs = {curve("sect233k1"), custom};
    for (int i = 0; i < specs.length; i++) {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDSA", IAIK);
      generator.initialize(specs[i]);
      assertValidPublicKey(generator.generateKeyPair().getPublic(), specs[i].getR());
    }
    KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDSA", IAIK);
    ((ECDSAKeyPairGenerator) generator).initialize(new ECDSAParameter(curve("secp384r1")), new SecureRandom());
    KeyPair pair = generator.generateKeyPair();
    assertValidPublicKey(pair.getPublic(), curve("secp384r1").getR());
    // Both halves of the pair must carry equal domain parameters.
    assertEquals(((ECPrivateKey) pair.getPrivate()).getParameter(), ((ECPublicKey) pair.getPublic()).getParameter());
  }

  @Test
  public void everyRegisteredSignatureSignsAndVerifies() throws Exception {
    Provider provider = Security.getProvider(IAIK);
    String[] curves = {"P-256", "sect163k1"};
    int names = 0;
    for (int c = 0; c < curves.length; c++) {
      KeyPair pair = generate(curves[c]);
      // Every provider entry under Signature. or Alg.Alias.Signature. names an algorithm or an
      // alias, and each one is tested on both curves.
      for (Iterator it = provider.keySet().iterator(); it.hasNext(); ) {
        String key = (String) it.next();
        if (!key.startsWith("Signature.") && !key.startsWith("Alg.Alias.Signature.")) {
          continue;
        }
        // The text after the last "Signature." is the name, so an alias key such as
        // Alg.Alias.Signature.X yields X.
        String name = key.substring(key.lastIndexOf("Signature.") + "Signature.".length());
        byte[] data = DATA;
        // Raw and NONE signatures take a digest instead of the message, so they get the SHA-256
        // hash of DATA.
        if (name.startsWith("Raw") || name.startsWith("NONE")) {
          data = MessageDigest.getInstance("SHA-256").digest(DATA);
        }
        byte[] signature = sign(name, IAIK, pair.getPrivate(), data);
        assertTrue(name, verifies(name, IAIK, pair.getPublic(), data, signature));
        // A flipped bit in the data, and then one in the last signature byte, must each make
        // verification fail.
        byte[] changedData = (byte[]) data.clone();
        changedData[0] ^= 1;
        assertFalse(name, verifies(name, IAIK, pair.getPublic(), changedData, signature));
        signature[signature.length - 1] ^= 1;
        assertFalse(name, verifies(name, IAIK, pair.getPublic(), data, signature));
        names++;
      }
    }
    // 32 signature names per curve, two curves; any change in the provider's registrations changes
    // this count.
    assertEquals(2 * 32, names);
  }

  /**
   * Signs here and verifies at the other provider, and the other way round, in the DER and the
   * plain form, and agrees an ECDH secret with it. bcprov is given our explicit parameters.
   *
   * @param other the other provider, the curve, the DER and the plain form's names there, and
   *              the DER and the plain form's names here
   */
  static void assertInteroperates(String[] other) throws Exception {
    // Their pair comes from the other provider under the curve's name, ours from the same name in
    // our registry.
    KeyPairGenerator otherGenerator = KeyPairGenerator.getInstance("EC", other[0]);
    otherGenerator.initialize(new ECGenParameterSpec(other[1]));
    KeyPair theirs = otherGenerator.generateKeyPair();
    KeyPair ours = generate(other[1]);
    ECDSAParams params = ((ECPublicKey) ours.getPublic()).getParameter();
    KeyFactory factory = KeyFactory.getInstance("EC", IAIK);
    // Their X.509 encoding must parse in our KeyFactory.
    PublicKey theirsHere = factory.generatePublic(new X509EncodedKeySpec(theirs.getPublic().getEncoded()));
    // Our key goes to bcprov with explicit parameters and to other providers with the OID; the OID
    // default is put back even if encoding fails.
    ECDSAParameter.setDefaultOIDEncoding(!other[0].equals("BC"));
    PublicKey oursThere;
    try {
      // A new key is built from params and W and encoded while that setting is in force.
      oursThere = KeyFactory.getInstance("EC", other[0]).generatePublic(new X509EncodedKeySpec(
        new ECPublicKey(params, ((ECPublicKey) ours.getPublic()).getW()).getEncoded()));
    } finally {
      ECDSAParameter.setDefaultOIDEncoding(true);
    }

    // Form 2 and form 3 pick the other provider's DER and plain names in other, and form + 2 picks
    // our matching names at indexes 4 and 5.
    for (int form = 2; form < 4; form++) {
      String here = other[form + 2];
      byte[] signature = sign(here, IAIK, ours.getPrivate(), DATA);
      if (form == 3) {
        // The plain form is r followed by s, each padded to the byte length of the order: a
        // 256-bit order gives 2 * 32 = 64 bytes.
        assertEquals(2 * ((params.getR().bitLength() + 7) / 8), signature.length);
      }
      // Each signature must verify at the other provider, checked once in each direction.
      assertTrue(here, verifies(other[form], other[0], oursThere, DATA, signature));
      signature = sign(other[form], other[0], theirs.getPrivate(), DATA);
      assertTrue(here, verifies(here, IAIK, theirsHere, DATA, signature));
    }
    // The ECDH secret from their private key with our public key must equal the one from ours with
    // theirs.
    byte[] secret = agree("ECDH", other[0], theirs.getPrivate(), oursThere);
    assertArrayEquals(secret, agree("ECDH", IAIK, ours.getPrivate(), theirsHere));
    // Only with cofactor 1 can ECDHwithCofactor give the plain ECDH secret, so only then is their
    // private key imported through PKCS#8 and checked against it.
    if (Constants.BIG_ONE.equals(params.getK())) {
      PrivateKey theirsPrivateHere =
        factory.generatePrivate(new PKCS8EncodedKeySpec(theirs.getPrivate().getEncoded()));
      assertArrayEquals(secret, agree("ECDHwithCofactor", IAIK, theirsPrivateHere, ours.getPublic()));
    }
  }

  @Test
  public void signaturesAndSecretsAgreeWithSunECAndBouncyCastle() throws Exception {
    // the plain forms' hashes are longer than the orders, and the order of sect233r1 has a
    // leading byte of 1
    assertInteroperates(new String[] {"SunEC", "secp256r1", "SHA256withECDSA",
      "SHA512withECDSAinP1363Format", "SHA256withECDSA", "SHA512withECDSAPlain"});
    assertInteroperates(new String[] {"BC", "sect283k1", "SHA256withECDSA",
      "SHA384withPLAIN-ECDSA", "SHA256withECDSA", "SHA384withECDSAPlain"});
    assertInteroperates(new String[] {"BC", "sect233r1", "SHA1withECDSA",
      "SHA256withPLAIN-ECDSA", "SHA1withECDSA", "SHA256withECDSAPlain"});
  }

  @Test
  public void keysGoThroughKeyFactoryAndBack() throws Exception {
    // P-256, and binary curves of a pentanomial and a trinomial basis
    String[] curves = {"P-256", "sect163r2", "sect233r1"};
    // The KeyFactory is fetched by the id-ecPublicKey OID, so the provider must answer to that
    // name as well.
    KeyFactory factory = KeyFactory.getInstance("1.2.840.10045.2.1", IAIK);
    try {
      for (int explicit = 0; explicit < 2; explicit++) {
        // Pass 0 encodes the domain parameters as an OID, pass 1 explicitly, and both must decode
        // to equal keys.
        ECDSAParameter.setDefaultOIDEncoding(explicit == 0);
        for (int c = 0; c < curves.length; c++) {
          KeyPair pair = generate(curves[c]);
          ECPublicKey pub = (ECPublicKey) pair.getPublic();
          ECPrivateKey priv = (ECPrivateKey) pair.getPrivate();
          // A round trip through the standard encoded specs must give keys equal to the originals.
          assertEquals(pub, factory.generatePublic(factory.getKeySpec(pub, X509EncodedKeySpec.class)));
          assertEquals(priv, factory.generatePrivate(factory.getKeySpec(priv, PKCS8EncodedKeySpec.class)));

          // The provider's own specs are round-tripped as well; a public key rebuilt from one must
          // have the same W and parameters.
          ECDSAPublicKeySpec pubSpec = (ECDSAPublicKeySpec) factory.getKeySpec(pub, ECDSAPublicKeySpec.class);
          ECPublicKey fromSpec = (ECPublicKey) factory.generatePublic(pubSpec);
          assertEquals(pub.getW(), fromSpec.getW());
          assertEquals(pub.getParameter(), fromSpec.getParameter());
          ECDSAPrivateKeySpec privSpec = (ECDSAPrivateKeySpec) factory.getKeySpec(priv, ECDSAPrivateKeySpec.class);
          ECPrivateKey privFromSpec = (ECPrivateKey) factory.generatePrivate(privSpec);
          assertEquals(priv.getS(), privFromSpec.getS());
          // the spec holds no public point: the key computes it
          assertEquals(pub.getW(), privFromSpec.getPublicKey().getW());
          // translateKey on our own keys must keep W and s.
          assertEquals(pub.getW(), ((ECPublicKey) factory.translateKey(pub)).getW());
          assertEquals(priv.getS(), ((ECPrivateKey) factory.translateKey(priv)).getS());
        }
      }
    } finally {
      ECDSAParameter.setDefaultOIDEncoding(true);
    }
  }

  @Test
  public void publicKeysOffTheCurveOrOutsideTheSubgroupAreRefused() throws Exception {
    // Flipping the last byte of the default, uncompressed encoding changes y, which the test
    // expects to take the point off the curve. The key constructor must then throw
    // InvalidKeyException, and the KeyFactory InvalidKeySpecException.
    byte[] encoded = generate("P-256").getPublic().getEncoded();
    encoded[encoded.length - 1] ^= 1;
    try {
      new ECPublicKey(encoded);
      fail("a point off the curve was accepted");
    } catch (InvalidKeyException e) {
    }
    try {
      KeyFactory.getInstance("EC", IAIK).generatePublic(new X509EncodedKeySpec(encoded));
      fail("a point off the curve was accepted");
    } catch (InvalidKeySpecException e) {
    }

    // sect163k1 has the cofactor 2: half of its points are not of the base point's order
    ECCParameterSpec spec = curve("sect163k1");
    ECPoint g = new ECDSAParameter(spec).getG();
    ECPoint outside = null;
    SecureRandom random = new SecureRandom();
    // Draws random compressed points until one fails orderCheck, and fails the test after 100
    // tries.
    for (int tries = 0; outside == null; tries++) {
      assertTrue("no point outside the subgroup found", tries < 100);
      ECPoint p;
      // A compressed sect163k1 point is 22 bytes, the prefix plus 21 bytes of x. Masking the first
      // x byte with 0x07 keeps 3 + 160 = 163 bits, so x stays below 2^163, and the fixed prefix
      // selects y bit 0.
      byte[] compressed = new byte[22];
      random.nextBytes(compressed);
      compressed[0] = PointCoDec.PC_COMPRESSED;
      compressed[1] &= 0x07;
      // When no point has this x, construction throws ECCException and the loop tries the next x.
      try {
        p = new ECPoint(compressed, g.getCurve());
      } catch (ECCException e) {
        continue;
      }
      if (!Utils.orderCheck(p, spec.getR())) {
        outside = p;
      }
    }
    // The key encoding ends with the point, so copying the outside point over its last bytes swaps
    // W and keeps the parameters; the key must then be refused.
    encoded = generate("sect163k1").getPublic().getEncoded();
    byte[] point = (byte[]) outside.toASN1Object().getValue();
    System.arraycopy(point, 0, encoded, encoded.length - point.length, point.length);
    try {
      new ECPublicKey(encoded);
      fail("a point outside the subgroup was accepted");
    } catch (InvalidKeyException e) {
    }
  }

  @Test
  public void ecdhPartiesAgreeOnTheSecret() throws Exception {
    String[] curves = {"P-384", "sect163k1"};
    for (int c = 0; c < curves.length; c++) {
      KeyPair alice = generate(curves[c]);
      KeyPair bob = generate(curves[c]);
      byte[] plain = agree("ECDH", IAIK, alice.getPrivate(), bob.getPublic());
      assertArrayEquals(plain, agree("ECDH", IAIK, bob.getPrivate(), alice.getPublic()));
      // ECDHwithCofactor must also give both sides the same secret, equal to plain ECDH only where
      // the cofactor is 1.
      byte[] cofactor = agree("ECDHwithCofactor", IAIK, alice.getPrivate(), bob.getPublic());
      assertArrayEquals(cofactor, agree("ECDHwithCofactor", IAIK, bob.getPrivate(), alice.getPublic()));
      // the cofactor of P-384 is 1, that of sect163k1 is 2
      assertEquals(c == 0, Arrays.equals(plain, cofactor));
    }

    KeyPair alice = generate("P-256");
    KeyAgreement agreement = KeyAgreement.getInstance("ECDH", IAIK);
    agreement.init(alice.getPrivate());
    agreement.doPhase(generate("P-256").getPublic(), true);
    // generateSecret with an algorithm name returns a SecretKey tagged with that name.
    SecretKey key = agreement.generateSecret("DESede");
    assertEquals("DESede", key.getAlgorithm());

    // init resets the agreement, and a P-224 public key used against a P-256 private key must be
    // refused in doPhase.
    agreement.init(alice.getPrivate());
    try {
      agreement.doPhase(generate("P-224").getPublic(), true);
      fail("a key of other domain parameters was accepted");
    } catch (InvalidKeyException e) {
    }
  }

  @Test
  public void domainParametersGoToBytesAndBack() throws Exception {
    // sect233k1 over the reciprocal trinomial x^233 + x^159 + 1 (x mapped to 1/x), without an OID:
    // the middle term is the top bit of a word
    ECCParameterSpec reciprocal = new ECCParameterSpec(
      new int[] {0x00000001, 0, 0, 0, 0x80000000, 0, 0, 0x00000200}, Constants.BIG_FOUR,
      ECCParameters.BINARY_R[2], new int[] {0}, new int[] {1},
      new int[] {0xaa817eae, 0x46ff505a, 0x59a811a5, 0x424d3c49, 0x7a24b25f, 0xa673da22, 0xab4b2163, 0x0000008c},
      new int[] {0xfd1d71c5, 0x660575b8, 0x2d7dfa4c, 0xcf4f4880, 0x605696c0, 0x63603ed0, 0x42a6980c, 0x000000f4},
      null);
    // Two named curves and the unnamed reciprocal-basis curve, each encoded first with the OID
    // default and then explicitly.
    ECCParameterSpec[] specs = {curve("P-521"), curve("sect409k1"), reciprocal};
    try {
      for (int explicit = 0; explicit < 2; explicit++) {
        ECDSAParameter.setDefaultOIDEncoding(explicit == 0);
        for (int c = 0; c < specs.length; c++) {
          ECCParameterSpec spec = specs[c];
          // Parameters are built from a spec, encoded, and decoded by an instance fetched under
          // the OID name. Re-encoding must give identical bytes, and the decoded spec must match
          // field by field and still generate valid keys.
          AlgorithmParameters params = AlgorithmParameters.getInstance("EC", IAIK);
          params.init(spec);
          AlgorithmParameters decoded = AlgorithmParameters.getInstance("1.2.840.10045.2.1", IAIK);
          decoded.init(params.getEncoded());
          assertArrayEquals(params.getEncoded(), decoded.getEncoded());
          ECCParameterSpec back = (ECCParameterSpec) decoded.getParameterSpec(ECCParameterSpec.class);
          assertEquals(spec.getR(), back.getR());
          assertEquals(spec.getK(), back.getK());
          assertEquals(spec.getA(), back.getA());
          assertEquals(spec.getB(), back.getB());
          assertEquals(spec.getGx(), back.getGx());
          assertEquals(spec.getGy(), back.getGy());
          KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", IAIK);
          generator.initialize(back);
          assertValidPublicKey(generator.generateKeyPair().getPublic(), spec.getR());
        }
      }
    } finally {
      ECDSAParameter.setDefaultOIDEncoding(true);
    }
  }

  @Test
  public void compressedPointsEncodeAndDecode() throws Exception {
    // P-224 and P-256 take the two ways to a square root mod p; sect233r1 solves z^2 + z = beta
    String[] curves = {"P-224", "P-256", "sect233r1"};
    KeyFactory factory = KeyFactory.getInstance("EC", IAIK);
    for (int c = 0; c < curves.length; c++) {
      // The uncompressed encoding length, taken before compression is switched on.
      int uncompressed = generate(curves[c]).getPublic().getEncoded().length;
      // Compression is a global default; it is set here and put back to UNCOMPRESSED in finally.
      PointFormatter.getInstance().setDefaultCompressionMethod(PointCoDec.COMPRESSED);
      try {
        for (int i = 0; i < 4; i++) {
          ECPublicKey key = (ECPublicKey) generate(curves[c]).getPublic();
          byte[] encoded = key.getEncoded();
          // Compression drops y, so the encoding shrinks by one field length, e.g. 32 bytes for
          // P-256, with the prefix byte in place of the uncompressed one. The compressed key must
          // decode back to the same W.
          int fieldBytes = (key.getW().getCurve().getField().getSize().bitLength() + 7) / 8;
          assertEquals(uncompressed - fieldBytes, encoded.length);
          assertEquals(key.getW(), ((ECPublicKey) factory.generatePublic(new X509EncodedKeySpec(encoded))).getW());
        }
      } finally {
        PointFormatter.getInstance().setDefaultCompressionMethod(PointCoDec.UNCOMPRESSED);
      }
    }
  }

  @Test
  public void errorsCarryTheirDescriptions() throws Exception {
    try {
      // A null spec must fail with a description in getInfo, not a NullPointerException.
      new ECDSAParameter((ECCParameterSpec) null, CoordinateTypes.PROJECTIVE_COORDINATES);
      fail();
    } catch (ECCException e) {
      assertEquals("Parameter mustn't be null", e.getInfo());
    }
    ECPoint g = new ECDSAParameter(curve("P-256")).getG();
    CompressorImpl compressor = new CompressorImpl();
    try {
      // 2 is no valid y bit; decompress rejects it before any field arithmetic, and getInfo ends
      // with the description of that error.
      compressor.decompress(g.getCoordinates().toAffine().getX(), 2, g.getCurve());
      fail();
    } catch (ECCException e) {
      assertTrue(e.getInfo(), e.getInfo().endsWith("\nCan't decompress point. Invalid y bit"));
    }
    // for x = 1, x^3 - 3x + b is no square mod the p of P-256
    try {
      compressor.decompress(g.getCurve().getField().getONEelement(), 0, g.getCurve());
      fail();
    } catch (ECCException e) {
      assertTrue(e.getInfo(), e.getInfo().endsWith("\nInvalid compressed point (square root doesn't exist)"));
    }
  }

  @Test
  public void coordinateTypesAndPrecomputationWindowsGiveTheSameKeys() throws Exception {
    // The test expects the speed-ups to be enabled.
    assertTrue(Utils.isSpeedUpEnabled());
    ECCParameterSpec spec = curve("P-256");
    BigInteger s = new BigInteger(255, new SecureRandom());
    // Reference result: s times G in affine coordinates, with s random below 2^255.
    ECPoint expected = new ECDSAParameter(spec, CoordinateTypes.AFFINE_COORDINATES).getG();
    expected.multiply(s);
    // The window size is global; its old value is restored in finally.
    int window = ECGroupFactory.getPrimePrecompWindowSize();
    try {
      // For every window size from 1 to 6, projective and mixed coordinates must both give the
      // reference point.
      for (int w = 1; w <= 6; w++) {
        ECGroupFactory.setPrimePrecompWindowSize(w);
        assertEquals(w, ECGroupFactory.getPrimePrecompWindowSize());
        int[] coordinates = {CoordinateTypes.PROJECTIVE_COORDINATES, CoordinateTypes.MIXED_COORDINATES};
        for (int c = 0; c < coordinates.length; c++) {
          ECPoint w2 = new ECDSAParameter(spec, coordinates[c]).getG();
          w2.multiply(s);
          assertEquals(expected.getCoordinates().toAffine(), w2.getCoordinates().toAffine());
        }
      }
    } finally {
      ECGroupFactory.setPrimePrecompWindowSize(window);
    }

    String[] curves = {"P-256", "sect163k1"};
    // Field ids pair with curves by index, and each has its default coordinates saved and
    // restored.
    int[] fieldIds = {1, 2};
    for (int c = 0; c < curves.length; c++) {
      int previous = CoordinateTypes.getDefaultCoordinates(fieldIds[c]);
      int[] coordinates = {CoordinateTypes.AFFINE_COORDINATES, CoordinateTypes.PROJECTIVE_COORDINATES};
      try {
        for (int i = 0; i < coordinates.length; i++) {
          // Switches that field's default coordinates, so key generation, signing and ECDH below
          // run in them.
          CoordinateTypes.setDefaultCoordinates(fieldIds[c], coordinates[i]);
          KeyPair alice = generate(curves[c]);
          KeyPair bob = generate(curves[c]);
          byte[] signature = sign("SHA1withECDSA", IAIK, alice.getPrivate(), DATA);
          assertTrue(verifies("SHA1withECDSA", IAIK, alice.getPublic(), DATA, signature));
          assertArrayEquals(agree("ECDH", IAIK, alice.getPrivate(), bob.getPublic()),
                            agree("ECDH", IAIK, bob.getPrivate(), alice.getPublic()));
          // a negative scalar gives the negated multiple: -((-s)G) = W
          ECPoint w = new ECDSAParameter(curve(curves[c])).getG();
          // invert negates the point in place, so -((-s)G) must equal W.
          w.multiply(((ECPrivateKey) alice.getPrivate()).getS().negate());
          w.invert();
          assertEquals(((ECPublicKey) alice.getPublic()).getW(), w);
        }
      } finally {
        CoordinateTypes.setDefaultCoordinates(fieldIds[c], previous);
      }
    }
  }

  @Test
  public void helpersConvertSignaturesAndForeignKeys() throws Exception {
    KeyPair pair = generate("P-256");
    byte[] der = sign("SHA256withECDSA", IAIK, pair.getPrivate(), DATA);
    SignatureFormater formater = new SignatureFormater(der);
    // r and s are each padded to 32 bytes, 64 in all; the halves must match r and s parsed from
    // the DER, and rawRStoASN1 must rebuild the same DER.
    byte[] raw = SignatureFormater.asn1toRawRS(der, 32);
    assertEquals(64, raw.length);
    assertEquals(formater.getR(), new BigInteger(1, Arrays.copyOfRange(raw, 0, 32)));
    assertEquals(formater.getS(), new BigInteger(1, Arrays.copyOfRange(raw, 32, 64)));
    assertArrayEquals(der, SignatureFormater.rawRStoASN1(raw));
    try {
      // A DER sequence holding a single integer is not a signature and must be refused.
      SignatureFormater.asn1toRawRS(new byte[] {0x30, 0x03, 0x02, 0x01, 0x01}, 0);
      fail("a sequence of one integer was taken as a signature");
    } catch (SignatureException e) {
    }

    // A SunEC key pair is converted to this provider's key types; x and s must carry over, and the
    // converted keys must sign and verify here.
    KeyPairGenerator sunGenerator = KeyPairGenerator.getInstance("EC", "SunEC");
    sunGenerator.initialize(new ECGenParameterSpec("secp384r1"));
    KeyPair sun = sunGenerator.generateKeyPair();
    ECPublicKey pub = Utils.getECPublicKey(sun.getPublic());
    ECPrivateKey priv = Utils.getECPrivateKey(sun.getPrivate());
    assertEquals(((java.security.interfaces.ECPublicKey) sun.getPublic()).getW().getAffineX(),
                 pub.getW().getCoordinates().toAffine().getX().toBigInt());
    assertEquals(((java.security.interfaces.ECPrivateKey) sun.getPrivate()).getS(), priv.getS());
    assertTrue(verifies("SHA384withECDSA", IAIK, pub, DATA, sign("SHA384withECDSA", IAIK, priv, DATA)));
  }
}
