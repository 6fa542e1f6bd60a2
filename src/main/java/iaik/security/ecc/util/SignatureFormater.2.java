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
 * Helper class for signing/verification of ECDSA
 * 
 */
public class SignatureFormater {
	/**
	 * the s value of a ECDSA signature
	 */
	private BigInteger s_;

	/**
	 * the r value of a ECDSA signature
	 */
	private BigInteger r_;

	/**
	 * @return the s value
	 */
	public BigInteger getS() {
		return s_;
	}

	/**
	 * @return the r value
	 */
	public BigInteger getR() {
		return r_;
	}

	/**
	 * @param sigBuffer
	 *            the buffer containging a DER encoded SEQUENCE with two
	 *            INTEGERS (r,s)
	 * @throws Exception
	 */
	public SignatureFormater(byte[] sigBuffer) throws Exception {
		// The constructor declares Exception, so decoding failures and failed casts to SEQUENCE or
		// INTEGER propagate as they are.
		ConstructedType sig = (SEQUENCE) DerCoder.decode(sigBuffer);
		r_ = (BigInteger) ((INTEGER) sig.getComponentAt(0)).getValue();
		s_ = (BigInteger) ((INTEGER) sig.getComponentAt(1)).getValue();
	}
	
	/**
	 * transform an ASN1 coded signature into a raw octet sequence of r|s
	 * each padded up to keybytelength
	 * 
	 * @param enc
	 *            the ASN1 coded signature
	 * @param keyBytelength
	 *            the len in bytes which should be used for one element (one
	 *            must take the order of the curve group, i.e. 192bit =
	 *            24bytes); if not positive, the longer of r and s is used
	 * @return the raw octets padding|r-value|padding|s-value
	 * @throws SignatureException
	 */
	public static byte[] asn1toRawRS(byte[] enc, int keyBytelength)
			throws SignatureException {
		try {
			ASN1 e = new ASN1(enc);
			if (!e.toASN1Object().isA(ASN.SEQUENCE))
				throw new SignatureException(
						"Error decoding r and s. "
								+ "The ASN.1 object is no SEQUENCE.");

			if (e.countComponents() != 2)
				throw new SignatureException(
						"Error decoding r and s. "
								+ "The number of components is not 2.");

			ASN1Object r = e.getComponentAt(0);
			ASN1Object s = e.getComponentAt(1);
			BigInteger r1 = (BigInteger) r.getValue();
			BigInteger s1 = (BigInteger) s.getValue();

			byte[] rB = Transforms.i2osp(r1, 0);
			byte[] sB = Transforms.i2osp(s1, 0);

			// Each value is right-aligned in its half, with leading zeros. For example,
			// keyBytelength 24 with a 23-octet r and a 24-octet s gives 48 octets: one zero, then
			// r at 1..23, then s at 24..47.
			int maxLen = (keyBytelength > 0) ? keyBytelength : Math.max(
					rB.length, sB.length);
			byte[] ret = new byte[maxLen * 2];
			// A value longer than maxLen makes the offset negative; arraycopy then throws, and
			// that becomes a SignatureException below.
			System.arraycopy(rB, 0, ret, maxLen - rB.length, rB.length);
			System.arraycopy(sB, 0, ret, maxLen * 2 - sB.length, sB.length);
			return ret;
		} catch (Exception ex) {
			// Every failure, including bad casts and oversized values, is reported as
			// SignatureException.
			throw new SignatureException("Error decoding r and s: " + ex.toString());
		}
	}

	/**
	 * transforms the raw octet representation for the signatur into the
	 * DER encoded sequence with 2 integers
	 * 
	 * @param r_sIn
	 *            the raw octet sequence
	 * @return the DER encoded signature
	 * @throws SignatureException
	 */
	public static byte[] rawRStoASN1(byte[] r_sIn) throws SignatureException {
		// The input is split into two equal halves; with an odd length the final octet belongs to
		// neither.
		int l = r_sIn.length / 2;
		byte[] r_ = new byte[l];
		byte[] s_ = new byte[l];

		System.arraycopy(r_sIn, 0, r_, 0, l);
		System.arraycopy(r_sIn, l, s_, 0, l);

		// Signum 1 reads each half as unsigned, so a leading 0x80 octet stays positive and leading
		// zero padding carries no value.
		BigInteger r = new BigInteger(1, r_);
		BigInteger s = new BigInteger(1, s_);
		
		ConstructedType sig = new SEQUENCE();
		sig.addComponent(new INTEGER(r));
		sig.addComponent(new INTEGER(s));
		
		try {
			return new ASN1(sig).toByteArray();				
		} catch (CodingException ex) {
			throw new SignatureException("Error encoding r and s: " + ex.toString());
		}
	}

	/**
	 * transforms the values r and s of the signature into the
	 * DER encoded sequence with 2 integers
	 * 
	 * @param r
	 *            raw coded BigInteger r
	 * @param s
	 *            raw coded BigInteger s
	 * @return the DER encoded signature
	 */
	public static byte[] getSignature(BigInteger r, BigInteger s) {
		// Unlike rawRStoASN1, this encodes through DerCoder and declares no checked exception.
		ConstructedType asn1sW = new SEQUENCE();
		asn1sW.addComponent(new INTEGER(r));
		asn1sW.addComponent(new INTEGER(s));
		return DerCoder.encode(asn1sW);
	}
}
