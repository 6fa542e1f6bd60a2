/*
 * Checks the named-curve registry. Every built-in prime and binary curve must be found by its OID
 * and by each of its names in either letter case, with the same spec object coming back each way,
 * and its base point must lie on the curve with the stated order. A second test adds a prime curve
 * and a binary curve, generates keys and signs with them through the provider, then removes them
 * by name and by OID. Finally it clears the registry and rebuilds the singleton, which brings back
 * the built-in curves but not the added ones.
 */
package iaik.security.ecc.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import iaik.security.ecc.ecdsa.ECDSAParameter;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.provider.ECCProvider;
import iaik.security.ecc.spec.ECCParameterSpec;
import iaik.security.ecc.util.Utils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.Signature;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The named curves and the factory that finds, adds and removes them.
 */
public class ECCParameterFactoryTest {

  /**
   * Builds G through ECDSAParameter, then checks that it lies on the curve and that orderCheck
   * accepts it for the order r.
   */
  private static void assertBasePointValid(ECCParameterSpec spec) throws Exception {
    ECPoint g = new ECDSAParameter(spec).getG();
    assertTrue(Utils.isOnCurve(g));
    assertTrue(Utils.orderCheck(g, spec.getR()));
  }

  @Test
  public void everyCurveIsFoundByItsNamesAndOidAndHasAValidBasePoint() throws Exception {
    ECCParameterFactory factory = ECCParameterFactory.getInstance();
    String[][][] names = {ECCParameters.PRIME_NAMES, ECCParameters.BINARY_NAMES};
    String[][] oids = {ECCParameters.PRIME_OIDS, ECCParameters.BINARY_OIDS};
    for (int kind = 0; kind < 2; kind++) {
      // Ten curves of each kind are expected; the name, OID and parameter tables are indexed in
      // parallel by i.
      assertEquals(10, names[kind].length);
      for (int i = 0; i < names[kind].length; i++) {
        ECCParameterSpec spec = factory.getParameterByOID(oids[kind][i]);
        assertEquals(oids[kind][i], spec.getOID());
        for (int n = 0; n < names[kind][i].length; n++) {
          // Lookups ignore case and return the very object that the OID lookup gave, hence
          // assertSame.
          assertSame(spec, factory.getParameterByName(names[kind][i][n].toUpperCase()));
          assertSame(spec, factory.getParameterByName(names[kind][i][n].toLowerCase()));
        }
        assertBasePointValid(spec);
      }
    }
    // Names from different standards resolve to one spec object.
    assertSame(factory.getParameterByName("secp256r1"), factory.getParameterByName("P-256"));
    assertSame(factory.getParameterByName("sect163r2"), factory.getParameterByName("b-163"));
  }

  @Test
  public void customCurvesAreAddedRemovedAndRebuilt() throws Exception {
    // The provider is registered because the added curves are used through KeyPairGenerator and
    // Signature under the name IAIK_ECC.
    Security.addProvider(new ECCProvider());
    ECCParameterFactory factory = ECCParameterFactory.getInstance();
    // The table values of the first prime curve are re-added under a new name, with cofactor one
    // and with the order r taken from the registered prime192v1.
    ECCParameterSpec p192 = factory.getParameterByName("prime192v1");
    // prime192v1 under another name, and sect163k1 as words, the int[] form
    factory.addECCParameter("MyPrime", "1.2.3.4.1", ECCParameters.PRIME_P[0], Constants.BIG_ONE,
      p192.getR(), null, null, ECCParameters.PRIME_A[0], ECCParameters.PRIME_B[0],
      ECCParameters.PRIME_GX[0], ECCParameters.PRIME_GY[0]);
    // The binary curve goes in through the int[] overload, which takes the polynomial and the
    // coefficients as words.
    factory.addECCParameter("MyBinary", "1.2.3.4.2", ECCParameters.BINARY_I[0],
      ECCParameters.BINARY_K[0], ECCParameters.BINARY_R[0], ECCParameters.BINARY_A[0],
      ECCParameters.BINARY_B[0], ECCParameters.BINARY_GX[0], ECCParameters.BINARY_GY[0]);

    // The added names are looked up in other letter cases; entry i was added under the OID suffix
    // i + 1.
    String[] added = {"myprime", "MYBINARY"};
    for (int i = 0; i < added.length; i++) {
      ECCParameterSpec spec = factory.getParameterByName(added[i]);
      assertSame(spec, factory.getParameterByOID("1.2.3.4." + (i + 1)));
      assertBasePointValid(spec);
      KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "IAIK_ECC");
      generator.initialize(spec);
      KeyPair pair = generator.generateKeyPair();
      Signature signature = Signature.getInstance("SHA256withECDSA", "IAIK_ECC");
      signature.initSign(pair.getPrivate());
      signature.update(added[i].getBytes());
      byte[] signed = signature.sign();
      signature.initVerify(pair.getPublic());
      signature.update(added[i].getBytes());
      assertTrue(signature.verify(signed));
    }
    // getNames yields lower-case names, built-in aliases and added curves alike.
    List names = Collections.list(factory.getNames());
    assertTrue(names.contains("myprime") && names.contains("p-256") && names.contains("k-163"));

    // Removing returns the removed spec, the same object the lookups returned, and afterwards the
    // name no longer resolves.
    assertSame(factory.getParameterByName("myprime"), factory.removeECCParameterbyName("MyPrime"));
    assertNull(factory.getParameterByName("myprime"));
    assertEquals("1.2.3.4.2", factory.removeECCParameterbyOID("1.2.3.4.2").getOID());
    assertNull(factory.getParameterByOID("1.2.3.4.2"));

    // clearAll empties the registry, built-in curves included. Only after deleteInstance does
    // getInstance build a new registry, which has the named curves again but not the added ones.
    factory.clearAll();
    assertFalse(factory.getNames().hasMoreElements());
    assertNull(factory.getParameterByOID(ECCParameters.PRIME_OIDS[7]));
    ECCParameterFactory.deleteInstance();
    factory = ECCParameterFactory.getInstance();
    assertEquals(p192.getR(), factory.getParameterByName("P-192").getR());
    assertNull(factory.getParameterByName("mybinary"));
  }
}
