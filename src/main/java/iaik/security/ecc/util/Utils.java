package iaik.security.ecc.util;

import iaik.ecc.com.fourthpass.a;
import iaik.security.ecc.ecdsa.ECPrivateKey;
import iaik.security.ecc.ecdsa.ECPublicKey;
import iaik.security.ecc.math.ecgroup.Coordinate;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.field.BinaryField;
import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeField;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashSet;
import java.util.Set;

/**
 * The class Utils offers code often used throughout the elliptic curve
 * package: key conversion, curve membership and order checks, and access to
 * the optional speed up classes.
 *
 * The speed up classes are loaded by name; if they can be found, the speed up
 * mechanisms are enabled, otherwise they are disabled. The setting can also be
 * changed with {@link #setSpeedUpsEnabled(boolean)}.
 */
public class Utils {

  /**
   * Null means not yet decided. The first probe or setSpeedUpsEnabled fixes it, and both probe
   * methods share it.
   */
  private static Boolean useSpeedUps = null;
  private static CompressorImpl compressorImpl = null;

  private static String COMPRESSORIMPL_CLASS = "iaik.security.ecc.util.CompressorImpl";

  private static String FASTPRIMECURVE_CLASS =
    "iaik.security.ecc.math.ecgroup.FastPrimeCurve";

  /**
   * Casts an object to an ECPrivateKey
   *
   * @param key an Key object
   * @return an ECPrivateKey object
   */
  public static ECPrivateKey getECPrivateKey(Key key) throws InvalidKeyException {
    if (key instanceof ECPrivateKey) {
      return (ECPrivateKey) key;
    } else if (key instanceof PrivateKey) {
      return
        new ECPrivateKey(key.getEncoded());
    }

    throw new InvalidKeyException("Class does not represent an EC private " +
      "key: " + key.getClass().getName());
  }

  /**
    * Casts an object to an ECPublicKey
    *
    * @param key an Key object
   * @return an ECPublicKey object
    */
  public static ECPublicKey getECPublicKey(Key key) throws InvalidKeyException {
    if (key instanceof ECPublicKey) {
      return (ECPublicKey) key;
    } else if (key instanceof PublicKey) {
      return new ECPublicKey(key.getEncoded());
    }

    throw new InvalidKeyException("Class does not represent an EC public " +
      "key: " + key.getClass().getName());
  }

  /**
   * Important setting enables and disables the apply speed up of one of the
   * calculation mechanisms.
   * @param set Boolean true if the speed up mechanism is to be applied false otherwise
   */
  public static void setSpeedUpsEnabled(boolean set) {
    // Stops both probes from running later. When set to false and no compressor exists yet,
    // getPointCompression returns null.
    useSpeedUps = new Boolean(set);
  }

  /**
   * Checks if the elliptic curve point is on a prime curve.
   * @param ecPoint ECPoint
   * @return boolean on prime curve ?
   */
  private static boolean isOnPrimeCurve(ECPoint ecPoint) {
    EllipticCurve ecc = ecPoint.getCurve();

    // curve equation in affine coordinates:
    // y^2 = x^3 + ax + b
    Coordinate coord = ecPoint.getCoordinates().toAffine();
    FieldElement x = coord.getX();
    FieldElement y = coord.getY();

    FieldElement yAux = y.square(); // yAux = y^2

    // multiply and add change their receiver, so the ax term is built on a copy.
    FieldElement xAux = (FieldElement) x.clone(); // xAux = x
    FieldElement xCube = x.square(); // xCube=x^2
    xCube.multiply(xAux); // xCube=x^3;

    // xAux = ax + b + x^3
    xAux.multiply(ecc.getA()).add(ecc.getB()).add(xCube);

    // polynomial oracle: are x and y on the examined curve ?
    return xAux.equals(yAux);
  }

  /**
    * Checks if the elliptic curve point is on a binary curve.
    * @param ecPoint ECPoint
   *  @return boolean on binary curve ?
    */
  private static boolean isOnBinaryCurve(ECPoint ecPoint) {
    EllipticCurve ecc = ecPoint.getCurve();

    // curve equation in affine coordinates:
    // y^2 + xy = x^3 + ax^2 + b
    Coordinate coord = ecPoint.getCoordinates().toAffine();
    FieldElement x = coord.getX();
    FieldElement y = coord.getY();

    // yk = (y^2+xy)
    FieldElement yk = FieldElement.square(y); // yk = y^2
    FieldElement xy = y.multiply(x); // xy
    yk.add(xy);

    // x = x^3 + ax^2 + b
    FieldElement xk = FieldElement.square(x); // x^2
    // x^3 must be taken while xk still holds x^2; the next line turns xk into ax^2.
    x.multiply(xk); //x^3
    xk.multiply(ecc.getA()); // ax^2
    xk.add(ecc.getB()); // ax^2 + b
    x.add(xk); // x^3 + ax^2 + b

    // polynomial oracle: are x and y on the examined curve ?
    // y^2 + xy = x^3 + ax^2 + b
    return yk.equals(x);
  }

  /**
   * Check if the EC point is on curve.
   *
   * @param ecPoint ECPoint object
   * @return true if the EC point satisfies the curve equation, false otherwise
   */
  public static boolean isOnCurve(ECPoint ecPoint) {
    if (ecPoint.isInfinity()) {
      return true;
    }

    // Any field id other than a prime or binary field reports not on curve.
    if (ecPoint.getCurve().getField().getFieldId() == PrimeField.PRIME_FIELD_ID) {
      // The helpers change coordinate elements in place, so they work on a clone and the caller's
      // point stays unchanged.
      return isOnPrimeCurve((ECPoint) ecPoint.clone());
    } else if (ecPoint.getCurve().getField().getFieldId() == BinaryField.BINARY_FIELD_ID) {
      return isOnBinaryCurve((ECPoint) ecPoint.clone());
    }

    return false;
  }

  /**
   * Returns a <code>Set</code> object that contains all elements of the
   * given <code>Object</code>-array.
   *
   * @param val an array of <code>Object</code>s
   * @return a <code>Set</code>-object that contains all elements of {@code val}
   */
  public static Set toSet(Object[] val) {
    // Duplicate elements collapse into one entry.
    Set set = new HashSet();

    for (int i = 0; i < val.length; i++) {
      set.add(val[i]);
    }

    return set;
  }

  /*
  * Checks if two int arrays have the same length and equal elements.
  */
  public static boolean equalsBlock(int[] h1, int[] h2) {
    if (h1.length == h2.length) {
      return equalsBlock(h1, 0, h2, 0, h1.length);
    }

    return false;
  }

  /*
  * Checks whether two int array segments of the given length are equal.
  */
  public static boolean equalsBlock(int[] h1, int offset1, int[] h2,
    int offset2,
    int length) {
    // Segments that run past either array throw ArrayIndexOutOfBoundsException.
    for (int i = 0; i < length; i++) {
      if (h1[offset1 + i] != h2[offset2 + i]) {
        return false;
      }
    }

    return true;
  }

  /**
   * @param ecPoint  point to be used
   * @param order check
   * @return boolean boolean true when [n]P = O
   */
  public static boolean orderCheck(ECPoint ecPoint, BigInteger order) {
    // multiply changes the point in place, so the caller's point is copied first. A curve that
    // knows its order reduces the scalar modulo that order, so [n]P is taken as [n-1]P + P.
    ECPoint g = (ECPoint) ecPoint.clone();
    g.multiply(order.subtract(Constants.BIG_ONE));
    g.addPoint(ecPoint);

    return g.isInfinity();
  }

  public static PointCompressor getPointCompression() {
    // Probes only once. If CompressorImpl can be loaded, speed ups are turned on and it is
    // instantiated.
    if (useSpeedUps == null) {
      try {
        ClassLoader loader = Utils.class.getClassLoader();

        // When the class has no loader, a.loadClass is asked instead.
        Class enhancedCl = loader != null ?
          loader.loadClass(COMPRESSORIMPL_CLASS) :
          a.loadClass(COMPRESSORIMPL_CLASS);
        if (enhancedCl != null) {
          useSpeedUps = Boolean.TRUE;
          compressorImpl = (CompressorImpl) enhancedCl.newInstance();
        } else {
          useSpeedUps = Boolean.FALSE;
        }
      } catch (Exception ex) {
        // the enhanced classes are not available,
        // no speed up available
        useSpeedUps = Boolean.FALSE;
      }
    }
    // The flag may have been set to true without an instance, by setSpeedUpsEnabled or by
    // isSpeedUpEnabled.
    if (useSpeedUps.booleanValue() && compressorImpl == null) {
      compressorImpl = new CompressorImpl();
    }
    

    return compressorImpl;
  }

  /**
   * @return boolean speed up mechanisms available ?
   */
  public static boolean isSpeedUpEnabled() {
    if (useSpeedUps == null) {
      try {
        ClassLoader loader = Utils.class.getClassLoader();
        // This probe checks for FastPrimeCurve, not CompressorImpl. Whichever probe runs first
        // decides the shared flag.
        Class extensionCl = loader != null ?
          loader.loadClass(FASTPRIMECURVE_CLASS) :
          a.loadClass(FASTPRIMECURVE_CLASS);
        if (extensionCl != null) {
          useSpeedUps = Boolean.TRUE;
        } else {
          useSpeedUps = Boolean.FALSE;
        }
      } catch (Exception ex) {
        // the enhanced classes are not available, no speed up available
        useSpeedUps = Boolean.FALSE;
      }
    }

   
    return useSpeedUps.booleanValue();
  }

}
