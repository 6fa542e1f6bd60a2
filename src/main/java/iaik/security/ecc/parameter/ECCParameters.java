/*
 * Holds the named-curve figures as parallel static arrays, one group for prime curves and one for
 * binary curves, indexed by curve; nothing here reads or checks them. Prime values are BigIntegers
 * parsed from hexadecimal. Binary values are int word arrays in the form BinaryFieldImpl takes;
 * there the length of the irreducible polynomial fixes how many words every element of its field
 * has. Adding a curve means appending one entry at the same index to every array of its group.
 */
package iaik.security.ecc.parameter;

import iaik.security.ecc.math.field.Constants;

import java.math.BigInteger;

/**
 * The named curves that ECCParameterFactory loads at start-up. Entry i of
 * every PRIME_ array describes the same prime curve, entry i of every
 * BINARY_ array the same binary curve. The figures are those of the
 * standards (ANSI X9.62, SEC 2, FIPS 186).
 *
 * PrimeFieldFactory reads PRIME_P at indices 0, 3, 7, 8 and 9 as the
 * moduli p192, p224, p256, p384 and p521, so the order of the prime
 * curves must stay as it is.
 *
 * Binary field values (BINARY_I, the irreducible polynomial, and BINARY_A,
 * BINARY_B, BINARY_GX, BINARY_GY) are 32-bit words, least significant word
 * first; missing high words are zero.
 */
public class ECCParameters {

  /**
   * The names of each prime curve; the first one is registered as the name
   * of its OID.
   */
  public static final String[][] PRIME_NAMES = {
    {"prime192v1", "secp192r1", "P-192"},
    {"prime192v2"},
    {"prime192v3"},
    {"secp224r1", "P-224"},
    {"prime239v1"},
    {"prime239v2"},
    {"prime239v3"},
    {"prime256v1", "secp256r1", "P-256"},
    {"secp384r1", "P-384"},
    {"secp521r1", "P-521"}
  };

  /**
   * Dotted-decimal OID strings, one per row of PRIME_NAMES; the trailing comment on each line
   * names the curve by the first of its names, so the index alignment can be checked by eye.
   */
  public static final String[] PRIME_OIDS = {
    "1.2.840.10045.3.1.1", // prime192v1
    "1.2.840.10045.3.1.2", // prime192v2
    "1.2.840.10045.3.1.3", // prime192v3
    "1.3.132.0.33", // secp224r1
    "1.2.840.10045.3.1.4", // prime239v1
    "1.2.840.10045.3.1.5", // prime239v2
    "1.2.840.10045.3.1.6", // prime239v3
    "1.2.840.10045.3.1.7", // prime256v1
    "1.3.132.0.34", // secp384r1
    "1.3.132.0.35" // secp521r1
  };

  /**
   * Entries 0 to 2 are one modulus, and so are entries 4 to 6. FastPrimeFieldImpl sizes its words
   * as (bits + 31) / 32. The 48 hex digits of entry 0 give 192 bits and 6 words. The 60 digits
   * with a leading 7 in entries 4 to 6 give 239 bits and 8 words. Entry 9, 521 bits, gives 17
   * words and is the modulus for which FastPrimeFieldFactory returns P521FieldImpl instead of the
   * Barrett-reducing FastPrimeFieldImpl.
   */
  public static final BigInteger[] PRIME_P = {
    new BigInteger("fffffffffffffffffffffffffffffffeffffffffffffffff", 16), // prime192v1
    new BigInteger("fffffffffffffffffffffffffffffffeffffffffffffffff", 16), // prime192v2
    new BigInteger("fffffffffffffffffffffffffffffffeffffffffffffffff", 16), // prime192v3
    new BigInteger("ffffffffffffffffffffffffffffffff000000000000000000000001", 16), // secp224r1
    new BigInteger("7fffffffffffffffffffffff7fffffffffff8000000000007fffffffffff", 16), // prime239v1
    new BigInteger("7fffffffffffffffffffffff7fffffffffff8000000000007fffffffffff", 16), // prime239v2
    new BigInteger("7fffffffffffffffffffffff7fffffffffff8000000000007fffffffffff", 16), // prime239v3
    new BigInteger("ffffffff00000001000000000000000000000000ffffffffffffffffffffffff", 16), // prime256v1
    new BigInteger("fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffeffffffff0000000000000000ffffffff", 16), // secp384r1
    new BigInteger("1ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff", 16) // secp521r1
  };

  /**
   * Every one of the ten entries is the shared Constants.BIG_ONE instance; since BigInteger is
   * immutable, the same object can sit at each index.
   */
  public static final BigInteger[] PRIME_K = {
    Constants.BIG_ONE, // prime192v1
    Constants.BIG_ONE, // prime192v2
    Constants.BIG_ONE, // prime192v3
    Constants.BIG_ONE, // secp224r1
    Constants.BIG_ONE, // prime239v1
    Constants.BIG_ONE, // prime239v2
    Constants.BIG_ONE, // prime239v3
    Constants.BIG_ONE, // prime256v1
    Constants.BIG_ONE, // secp384r1
    Constants.BIG_ONE // secp521r1
  };

  /**
   * Read in base 16 like PRIME_P; a string's length may be shorter than its modulus without
   * changing the value, because BigInteger drops leading zero digits.
   */
  public static final BigInteger[] PRIME_R = {
    new BigInteger("ffffffffffffffffffffffff99def836146bc9b1b4d22831", 16), // prime192v1
    new BigInteger("fffffffffffffffffffffffe5fb1a724dc80418648d8dd31", 16), // prime192v2
    new BigInteger("ffffffffffffffffffffffff7a62d031c83f4294f640ec13", 16), // prime192v3
    new BigInteger("ffffffffffffffffffffffffffff16a2e0b8f03e13dd29455c5c2a3d", 16), // secp224r1
    new BigInteger("7fffffffffffffffffffffff7fffff9e5e9a9f5d9071fbd1522688909d0b", 16), // prime239v1
    new BigInteger("7fffffffffffffffffffffff800000cfa7e8594377d414c03821bc582063", 16), // prime239v2
    new BigInteger("7fffffffffffffffffffffff7fffff975deb41b3a6057c3c432146526551", 16), // prime239v3
    new BigInteger("ffffffff00000000ffffffffffffffffbce6faada7179e84f3b9cac2fc632551", 16), // prime256v1
    new BigInteger("ffffffffffffffffffffffffffffffffffffffffffffffffc7634d81f4372ddf581a0db248b0a77aecec196accc52973", 16), // secp384r1
    new BigInteger("1fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffa51868783bf2f966b7fcc0148f709a5d03bb5c9b8899c47aebb6fb71e91386409", 16) // secp521r1
  };

  /**
   * Each entry equals the modulus at the same index minus 3, so in its field it is -3. Entry 7
   * differs from PRIME_P[7] only in its last hex digit, c instead of f. Entry 3 shows the borrow:
   * PRIME_P[3] ends in ...0001, and subtracting 3 turns the low zero digits into f and ends the
   * string in e.
   */
  public static final BigInteger[] PRIME_A = {
    new BigInteger("fffffffffffffffffffffffffffffffefffffffffffffffc", 16), // prime192v1
    new BigInteger("fffffffffffffffffffffffffffffffefffffffffffffffc", 16), // prime192v2
    new BigInteger("fffffffffffffffffffffffffffffffefffffffffffffffc", 16), // prime192v3
    new BigInteger("fffffffffffffffffffffffffffffffefffffffffffffffffffffffe", 16), // secp224r1
    new BigInteger("7fffffffffffffffffffffff7fffffffffff8000000000007ffffffffffc", 16), // prime239v1
    new BigInteger("7fffffffffffffffffffffff7fffffffffff8000000000007ffffffffffc", 16), // prime239v2
    new BigInteger("7fffffffffffffffffffffff7fffffffffff8000000000007ffffffffffc", 16), // prime239v3
    new BigInteger("ffffffff00000001000000000000000000000000fffffffffffffffffffffffc", 16), // prime256v1
    new BigInteger("fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffeffffffff0000000000000000fffffffc", 16), // secp384r1
    new BigInteger("1fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffc", 16) // secp521r1
  };

  /**
   * Any non-hex character in one of these strings makes BigInteger(String, 16) throw
   * NumberFormatException during static initialization. The JVM reports that as
   * ExceptionInInitializerError, and the class is then unusable in that class loader.
   */
  public static final BigInteger[] PRIME_B = {
    new BigInteger("64210519e59c80e70fa7e9ab72243049feb8deecc146b9b1", 16), // prime192v1
    new BigInteger("cc22d6dfb95c6b25e49c0d6364a4e5980c393aa21668d953", 16), // prime192v2
    new BigInteger("22123dc2395a05caa7423daeccc94760a7d462256bd56916", 16), // prime192v3
    new BigInteger("b4050a850c04b3abf54132565044b0b7d7bfd8ba270b39432355ffb4", 16), // secp224r1
    new BigInteger("6b016c3bdcf18941d0d654921475ca71a9db2fb27d1d37796185c2942c0a", 16), // prime239v1
    new BigInteger("617fab6832576cbbfed50d99f0249c3fee58b94ba0038c7ae84c8c832f2c", 16), // prime239v2
    new BigInteger("255705fa2a306654b1f4cb03d6a750a30c250102d4988717d9ba15ab6d3e", 16), // prime239v3
    new BigInteger("5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b", 16), // prime256v1
    new BigInteger("b3312fa7e23ee7e4988e056be3f82d19181d9c6efe8141120314088f5013875ac656398d8a2ed19d2a85c8edd3ec2aef", 16), // secp384r1
    new BigInteger("51953eb9618e1c9a1f929a21a0b68540eea2da725b99b315f3b8b489918ef109e156193951ec7e937b1652c0bd3bb1bf073573df883d2c34f1ef451fd46b503f00", 16) // secp521r1
  };

  /**
   * Entry 4 has 59 hex digits while its 239-bit modulus needs 60; the missing leading zero digit
   * does not change the parsed value.
   */
  public static final BigInteger[] PRIME_GX = {
    new BigInteger("188da80eb03090f67cbf20eb43a18800f4ff0afd82ff1012", 16), // prime192v1
    new BigInteger("eea2bae7e1497842f2de7769cfe9c989c072ad696f48034a", 16), // prime192v2
    new BigInteger("7d29778100c65a1da1783716588dce2b8b4aee8e228f1896", 16), // prime192v3
    new BigInteger("b70e0cbd6bb4bf7f321390b94a03c1d356c21122343280d6115c1d21", 16), // secp224r1
    new BigInteger("ffa963cdca8816ccc33b8642bedf905c3d358573d3f27fbbd3b3cb9aaaf", 16), // prime239v1
    new BigInteger("38af09d98727705120c921bb5e9e26296a3cdcf2f35757a0eafd87b830e7", 16), // prime239v2
    new BigInteger("6768ae8e18bb92cfcf005c949aa2c6d94853d0e660bbf854b1c9505fe95a", 16), // prime239v3
    new BigInteger("6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296", 16), // prime256v1
    new BigInteger("aa87ca22be8b05378eb1c71ef320ad746e1d3b628ba79b9859f741e082542a385502f25dbf55296c3a545e3872760ab7", 16), // secp384r1
    new BigInteger("c6858e06b70404e9cd9e3ecb662395b4429c648139053fb521f828af606b4d3dbaa14b5e77efe75928fe1dc127a2ffa8de3348b3c1856a429bf97e7e31c2e5bd66", 16) // secp521r1
  };

  /**
   * Entry 0 has 47 hex digits against the 48 of PRIME_P[0]; as with PRIME_GX, the dropped leading
   * zero leaves the value the same.
   */
  public static final BigInteger[] PRIME_GY = {
    new BigInteger("7192b95ffc8da78631011ed6b24cdd573f977a11e794811", 16), // prime192v1
    new BigInteger("6574d11d69b6ec7a672bb82a083df2f2b0847de970b2de15", 16), // prime192v2
    new BigInteger("38a90f22637337334b49dcb66a6dc8f9978aca7648a943b0", 16), // prime192v3
    new BigInteger("bd376388b5f723fb4c22dfe6cd4375a05a07476444d5819985007e34", 16), // secp224r1
    new BigInteger("7debe8e4e90a5dae6e4054ca530ba04654b36818ce226b39fccb7b02f1ae", 16), // prime239v1
    new BigInteger("5b0125e4dbea0ec7206da0fc01d9b081329fb555de6ef460237dff8be4ba", 16), // prime239v2
    new BigInteger("1607e6898f390c06bc1d552bad226f3b6fcfe48b6e818499af18e3ed6cf3", 16), // prime239v3
    new BigInteger("4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5", 16), // prime256v1
    new BigInteger("3617de4a96262c6f5d9e98bf9292dc29f8f41dbd289a147ce9da3113b5f0b8c00a60b1ce1d7e819d7a431d7c90ea0e5f", 16), // secp384r1
    new BigInteger("11839296a789a3bc0045c8a5fb42c7d1bd998f54449579b446817afbd17273e662c97ee72995ef42640c550b9013fad0761353c7086a272c24088be94769fd16650", 16) // secp521r1
  };

  /**
   * The optional seeds and values c of the prime curves; none are kept.
   */
  public static final BigInteger[] PRIME_S = new BigInteger[PRIME_NAMES.length];
  /**
   * Sized from PRIME_NAMES.length so the array stays aligned with the curve list; every element
   * defaults to null. final fixes only the array reference, so the elements of this and every
   * other public array here can still be overwritten by any caller.
   */
  public static final BigInteger[] PRIME_C = new BigInteger[PRIME_NAMES.length];

  /**
   * The names of each binary curve; the first one is registered as the name
   * of its OID.
   */
  public static final String[][] BINARY_NAMES = {
    {"sect163k1", "K-163"},
    {"sect163r2", "B-163"},
    {"sect233k1", "K-233"},
    {"sect233r1", "B-233"},
    {"sect283k1", "K-283"},
    {"sect283r1", "B-283"},
    {"sect409k1", "K-409"},
    {"sect409r1", "B-409"},
    {"sect571k1", "K-571"},
    {"sect571r1", "B-571"}
  };

  /**
   * The index order follows BINARY_NAMES, not the final OID arc. sect163r2 sits at index 1 with
   * arc 15, and sect283k1 at index 4 with arc 16, so entries are matched by index only.
   */
  public static final String[] BINARY_OIDS = {
    "1.3.132.0.1", // sect163k1
    "1.3.132.0.15", // sect163r2
    "1.3.132.0.26", // sect233k1
    "1.3.132.0.27", // sect233r1
    "1.3.132.0.16", // sect283k1
    "1.3.132.0.17", // sect283r1
    "1.3.132.0.36", // sect409k1
    "1.3.132.0.37", // sect409r1
    "1.3.132.0.38", // sect571k1
    "1.3.132.0.39" // sect571r1
  };

  /**
   * As the irreducible polynomial of a BinaryFieldImpl, an entry's length becomes the word count
   * of every element, and its highest exponent becomes the degree m. Degree 163 puts the top bit
   * in word 163 >>> 5 = 5, hence 6 words. The other pairs have 8, 9, 13 and 18 words. The
   * constructor throws IllegalArgumentException for a polynomial that is neither a trinomial nor a
   * pentanomial. toASN1Object chooses the trinomial or pentanomial basis from the exponent count.
   */
  public static final int[][] BINARY_I = {
    {0x000000c9, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000008}, // sect163k1
    {0x000000c9, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000008}, // sect163r2
    {0x00000001, 0x00000000, 0x00000400, 0x00000000, 0x00000000, 0x00000000,
      0x00000000, 0x00000200}, // sect233k1
    {0x00000001, 0x00000000, 0x00000400, 0x00000000, 0x00000000, 0x00000000,
      0x00000000, 0x00000200}, // sect233r1
    {0x000010a1, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
      0x00000000, 0x00000000, 0x08000000}, // sect283k1
    {0x000010a1, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
      0x00000000, 0x00000000, 0x08000000}, // sect283r1
    {0x00000001, 0x00000000, 0x00800000, 0x00000000, 0x00000000, 0x00000000,
      0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
      0x02000000}, // sect409k1
    {0x00000001, 0x00000000, 0x00800000, 0x00000000, 0x00000000, 0x00000000,
      0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
      0x02000000}, // sect409r1
    {0x00000425, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
      0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
      0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x08000000}, // sect571k1
    {0x00000425, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
      0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
      0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x08000000} // sect571r1
  };

  /**
   * Every odd index holds Constants.BIG_TWO. The even indices hold BIG_FOUR, except index 0, which
   * holds BIG_TWO; all are shared immutable instances.
   */
  public static final BigInteger[] BINARY_K = {
    Constants.BIG_TWO, // sect163k1
    Constants.BIG_TWO, // sect163r2
    Constants.BIG_FOUR, // sect233k1
    Constants.BIG_TWO, // sect233r1
    Constants.BIG_FOUR, // sect283k1
    Constants.BIG_TWO, // sect283r1
    Constants.BIG_FOUR, // sect409k1
    Constants.BIG_TWO, // sect409r1
    Constants.BIG_FOUR, // sect571k1
    Constants.BIG_TWO // sect571r1
  };

  /**
   * Hex strings are not padded to a byte or word boundary. Entry 0 has 41 digits with a leading 4,
   * so its bit length is 40 * 4 + 3 = 163.
   */
  public static final BigInteger[] BINARY_R = {
    new BigInteger("4000000000000000000020108a2e0cc0d99f8a5ef", 16), // sect163k1
    new BigInteger("40000000000000000000292fe77e70c12a4234c33", 16), // sect163r2
    new BigInteger("8000000000000000000000000000069d5bb915bcd46efb1ad5f173abdf", 16), // sect233k1
    new BigInteger("1000000000000000000000000000013e974e72f8a6922031d2603cfe0d7", 16), // sect233r1
    new BigInteger("1ffffffffffffffffffffffffffffffffffe9ae2ed07577265dff7f94451e061e163c61", 16), // sect283k1
    new BigInteger("3ffffffffffffffffffffffffffffffffffef90399660fc938a90165b042a7cefadb307", 16), // sect283r1
    new BigInteger("7ffffffffffffffffffffffffffffffffffffffffffffffffffe5f83b2d4ea20400ec4557d5ed3e3e7ca5b4b5c83b8e01e5fcf", 16), // sect409k1
    new BigInteger("10000000000000000000000000000000000000000000000000001e2aad6a612f33307be5fa47c3c9e052f838164cd37d9a21173", 16), // sect409r1
    new BigInteger("20000000000000000000000000000000000000000000000000000000000000000000000131850e1f19a63e4b391a8db917f4138b630d84be5d639381e91deb45cfe778f637c1001", 16), // sect571k1
    new BigInteger("3ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffe661ce18ff55987308059b186823851ec7dd9ca1161de93d5174d66e8382e9bb2fe84e47", 16) // sect571r1
  };

  /**
   * Each entry is a single word holding 0 or 1. BinaryFieldImpl.newElement(int[]) pads a word
   * array to the field's word count, so one word stands for the full-width element.
   */
  public static final int[][] BINARY_A = {
    {0x00000001}, // sect163k1
    {0x00000001}, // sect163r2
    {0x00000000}, // sect233k1
    {0x00000001}, // sect233r1
    {0x00000000}, // sect283k1
    {0x00000001}, // sect283r1
    {0x00000000}, // sect409k1
    {0x00000001}, // sect409r1
    {0x00000000}, // sect571k1
    {0x00000001} // sect571r1
  };

  /**
   * Even indices hold the single word 1. Each odd-index entry has as many words as BINARY_I at its
   * index: 6, 8, 9, 13 and 18.
   */
  public static final int[][] BINARY_B = {
    {0x00000001}, // sect163k1
    {0x4a3205fd, 0x512f7874, 0x1481eb10, 0xb8c953ca, 0x0a601907, 0x00000002}, // sect163r2
    {0x00000001}, // sect233k1
    {0x7d8f90ad, 0x81fe115f, 0x20e9ce42, 0x213b333b, 0x0923bb58, 0x332c7f8c,
      0x647ede6c, 0x00000066}, // sect233r1
    {0x00000001}, // sect283k1
    {0x3b79a2f5, 0xf6263e31, 0xa581485a, 0x45309fa2, 0xca97fd76, 0x19a0303f,
      0xa5a4af8a, 0xc8b8596d, 0x027b680a}, // sect283r1
    {0x00000001}, // sect409k1
    {0x7b13545f, 0x4f50ae31, 0xd57a55aa, 0x72822f6c, 0xa9a197b2, 0xd6ac27c8,
      0x4761fa99, 0xf1f3dd67, 0x7fd6422e, 0x3b7b476b, 0x5c4b9a75, 0xc8ee9feb,
      0x0021a5c2}, // sect409r1
    {0x00000001}, // sect571k1
    {0x2955727a, 0x7ffeff7f, 0x39baca0c, 0x520e4de7, 0x78ff12aa, 0x4afd185a,
      0x56a66e29, 0x2be7ad67, 0x8efa5933, 0x84ffabbd, 0x4a9a18ad, 0xcd6ba8ce,
      0xcb8ceff1, 0x5c6a97ff, 0xb7f3d62f, 0xde297117, 0x2221f295, 0x02f40e7e} // sect571r1
  };

  /**
   * Every entry has the full word count of BINARY_I at the same index. BinaryFieldImpl.newElement
   * does not reduce, so these values have to be below degree m already; only add and multiply run
   * reduce.
   */
  public static final int[][] BINARY_GX = {
    {0x5c94eee8, 0xde4e6d5e, 0xaa07d793, 0x7bbc11ac, 0xfe13c053, 0x00000002}, // sect163k1
    {0xe8343e36, 0xd4994637, 0xa0991168, 0x86a2d57e, 0xf0eba162, 0x00000003}, // sect163r2
    {0xefad6126, 0x0a4c9d6e, 0x19c26bf5, 0x149563a4, 0x29f22ff4, 0x7e731af1,
      0x32ba853a, 0x00000172}, // sect233k1
    {0x71fd558b, 0xf8f8eb73, 0x391f8b36, 0x5fef65bc, 0x39f1bb75, 0x8313bb21,
      0xc9dfcbac, 0x000000fa}, // sect233r1
    {0x58492836, 0xb0c2ac24, 0x16876913, 0x23c1567a, 0x53cd265f, 0x62f188e5,
      0x3f1a3b81, 0x78ca4488, 0x0503213f}, // sect283k1
    {0x86b12053, 0xf8cdbecd, 0x80e2e198, 0x557eac9c, 0x2eed25b8, 0x70b0dfec,
      0xe1934f8c, 0x8db7dd90, 0x05f93925}, // sect283r1
    {0xe9023746, 0xb35540cf, 0xee222eb1, 0xb5aaaa62, 0xc460189e, 0xf9f67cc2,
      0x27accfb8, 0xe307c84c, 0x0efd0987, 0x0f718421, 0xad3ab189, 0x658f49c1,
      0x0060f05f}, // sect409k1
    {0xbb7996a7, 0x60794e54, 0x5603aeab, 0x8a118051, 0xdc255a86, 0x34e59703,
      0xb01ffe5b, 0xf1771d4d, 0x441cde4a, 0x64756260, 0x496b0c60, 0xd088ddb3,
      0x015d4860}, // sect409r1
    {0xa01c8972, 0xe2945283, 0x4dca88c7, 0x988b4717, 0x494776fb, 0xbbd1ba39,
      0xb4ceb08c, 0x47da304d, 0x93b205e6, 0x43709584, 0x01841ca4, 0x60248048,
      0x0012d5d4, 0xac9ca297, 0xf8103fe4, 0x82189631, 0x59923fbc, 0x026eb7a8}, // sect571k1
    {0x8eec2d19, 0xe1e7769c, 0xc850d927, 0x4abfa3b4, 0x8614f139, 0x99ae6003,
      0x5b67fb14, 0xcdd711a3, 0xf4c0d293, 0xbde53950, 0xdb7b2abd, 0xa5f40fc8,
      0x955fa80a, 0x0a93d1d2, 0x0d3cd775, 0x6c16c0d4, 0x34b85629, 0x0303001d} // sect571r1
  };

  /**
   * Entry 1 has five words where its field has six. newElement(int[]) pads to the field's word
   * count, so it holds the same value as a six-word array whose top word is 0.
   */
  public static final int[][] BINARY_GY = {
    {0xccdaa3d9, 0x0536d538, 0x321f2e80, 0x5d38ff58, 0x89070fb0, 0x00000002}, // sect163k1
    {0x797324f1, 0xb11c5c0c, 0xa2cdd545, 0x71a0094f, 0xd51fbc6c}, // sect163r2
    {0x56fae6a3, 0x56e0c110, 0xf18aeb9b, 0x27a8cd9b, 0x555a67c4, 0x19b7f70f,
      0x537dece8, 0x000001db}, // sect233k1
    {0x01f81052, 0x36716f7e, 0xf867a7ca, 0xbf8a0bef, 0xe58528be, 0x03350678,
      0x6a08a419, 0x00000100}, // sect233r1
    {0x77dd2259, 0x4e341161, 0xe4596236, 0xe8184698, 0xe87e45c0, 0x07e5426f,
      0x8d90f95d, 0x0f1c9e31, 0x01ccda38}, // sect283k1
    {0xbe8112f4, 0x13f0df45, 0x826779c8, 0x350eddb0, 0x516ff702, 0xb20d02b4,
      0xb98fe6d4, 0xfe24141c, 0x03676854}, // sect283r1
    {0xd8e0286b, 0x5863ec48, 0xaa9ca27a, 0xe9c55215, 0xda5f6c42, 0xe9ea10e3,
      0xe6325165, 0x918ea427, 0x3460782f, 0xbf04299c, 0xacba1dac, 0x0b7c4e42,
      0x01e36905}, // sect409k1
    {0x0273c706, 0x81c364ba, 0xd2181b36, 0xdf4b4f40, 0x38514f1f, 0x5488d08f,
      0x0158aa4f, 0xa7bd198d, 0x7636b9c5, 0x24ed106a, 0x2bbfa783, 0xab6be5f3,
      0x0061b1cf}, // sect409r1
    {0x3ef1c7a3, 0x01cd4c14, 0x591984f6, 0x320430c8, 0x7ba7af1b, 0xb620b01a,
      0xf772aedc, 0x4fbebbb9, 0xac44aea7, 0x9d4979c0, 0x006d8a2c, 0xffc61efc,
      0x9f307a54, 0x4dd58cec, 0x3bca9531, 0x4f4aeade, 0x7f4fbf37, 0x0349dc80}, // sect571k1
    {0x1b8ac15b, 0x1a4827af, 0x6e23dd3c, 0x16e2f151, 0x0485c19b, 0xb3531d2f,
      0x461bb2a8, 0x6291af8f, 0xbab08a57, 0x84423e43, 0x3921e8a6, 0x1980f853,
      0x009cbbca, 0x8c6c27a6, 0xb73d69d7, 0x6dccfffe, 0x42da639b, 0x037bf273} // sect571r1
  };
}
