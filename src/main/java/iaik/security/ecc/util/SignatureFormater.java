package iaik.security.ecc.util;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;

import java.math.BigInteger;
import java.security.SignatureException;

/**
 * Converts a signature into binary format.
 */
public class SignatureFormater {

	/**
	 * The signature's s value.
	 */
	private BigInteger s_;

	/**
	 * The signature's r value.
	 */
	private BigInteger r_;

	/**
	 * Returns this signatures s part.
	 *
	 * @return this signatures s.
	 */
	public BigInteger getS()
	{
		return s_;
	}

	/**
	 * Returns this signatures r part.
	 *
	 * @return this signatures r part.
	 */
	public BigInteger getR()
	{
		return r_;
	}

	/**
	 * Creates a new SignatureFormater from a DER encoded signature.
	 *
	 * @param encoded encoded signature
	 * @throws Exception 
	 */
	public SignatureFormater ( byte[] encoded )
	throws Exception
	{

		// Expects a DER SEQUENCE whose first two components are INTEGERs r and s. Any other shape
		// fails with an exception, and further components are ignored.
		ConstructedType seq = (SEQUENCE)DerCoder.decode( encoded );
		r_ = (BigInteger)((INTEGER)seq.getComponentAt( 0 )).getValue();
		s_ = (BigInteger)((INTEGER)seq.getComponentAt( 1 )).getValue();
	}


  /**
   * Converts an ASN.1-encoded signature to a binary R and S signature value,
   * r followed by s, each left-padded to the same length.
   *
   * @param asn1Signature asn encoded signature
   * @param rsLength the length of each of R and S in the returned byte array.
   *                 If 0, length of R or S is determined as the maximum
   *                 of length of R and S
   *
   * @return the raw r and s value
   * @throws SignatureException if an error occurs during decoding the ASN.1 signature
   */
  public static byte[] asn1toRawRS(byte[] asn1Signature, int rsLength)
          throws SignatureException {
      try {
          ASN1 signature = new ASN1(asn1Signature);

          if (!signature.toASN1Object().isA(ASN.SEQUENCE)) {
              throw new SignatureException("Error decoding r and s. The ASN.1 object is no SEQUENCE.");
          }

          if (signature.countComponents() != 2) {
              throw new SignatureException("Error decoding r and s. The number of components is not 2.");
          }

          ASN1Object r = signature.getComponentAt(0);
          ASN1Object s = signature.getComponentAt(1);

          BigInteger bigR = (BigInteger)r.getValue();
          BigInteger bigS = (BigInteger)s.getValue();

          byte[] rBytes = Transforms.i2osp(bigR, 0);
          byte[] sBytes = Transforms.i2osp(bigS, 0);

          // the length of each half of the resulting byte array
          int n;
          // A non-positive rsLength means "fit the longer part". Example: a 31-byte r and a
          // 32-byte s give n = 32 and a 64-byte result, with r starting at offset 1 behind one
          // zero byte.
          if (rsLength > 0) {
              n = rsLength;
          } else {
              n = Math.max(rBytes.length, sBytes.length);
          }

          // the raw signature
          byte[] signatureBytes = new byte[2*n];

          // If rsLength is smaller than a part, the offset goes negative and arraycopy
          // throws, which surfaces as a SignatureException.
          System.arraycopy(rBytes, 0, signatureBytes, n - rBytes.length, rBytes.length);
          System.arraycopy(sBytes, 0, signatureBytes, 2*n - sBytes.length, sBytes.length);

          return signatureBytes;

      } catch (Exception e) {
          // This also catches the SignatureExceptions thrown above, so their messages reach the
          // caller wrapped in this one.
          throw new SignatureException("Error decoding r and s: " + e.toString());
      }

  }

  /**
   * Converts a raw R and S signature value into an ASN.1 encoded signature.
   *
   * @param rawRS the raw r and s value
   * @return the asn encoded signature
   * @throws SignatureException if an error occurs during encoding r and s
   */
  public static byte[] rawRStoASN1(byte[] rawRS) throws SignatureException {
      // split the R and S parts
      int n = rawRS.length / 2;
      // Integer division: with an odd length the last byte is dropped. For example, 65 bytes give
      // n = 32 and byte 64 is ignored.
      byte[] rBytes = new byte[n];
      byte[] sBytes = new byte[n];

      System.arraycopy(rawRS, 0, rBytes, 0, n);
      System.arraycopy(rawRS, n, sBytes, 0,  n);

      // Signum 1 keeps r and s non-negative even when the top bit is set; leading zero bytes are
      // dropped.
      BigInteger bigR = new BigInteger(1, rBytes);
      BigInteger bigS = new BigInteger(1, sBytes);

      // create the ASN.1 object
      SEQUENCE sequence = new SEQUENCE();
      sequence.addComponent(new INTEGER(bigR));
      sequence.addComponent(new INTEGER(bigS));

      try {
          ASN1 asn1 = new ASN1(sequence);
          return asn1.toByteArray();
      } catch (CodingException ce) {
          throw new SignatureException("Error encoding r and s: " + ce.toString());
      }
  }

	/**
	 * To get the Signature as DerEncoded byte array.
	 */
	public static byte[] getSignature(BigInteger r, BigInteger s){
		// -- Building sequence --
		SEQUENCE signature = new SEQUENCE();

		signature.addComponent(new INTEGER(r));
		signature.addComponent(new INTEGER(s));

		// -- return der encoded byte array --
		return DerCoder.encode(signature);
	}
}
