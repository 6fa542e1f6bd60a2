package iaik.security.ecc.util;

import iaik.security.ecc.ECCException;
import iaik.security.ecc.math.ecgroup.AffineCoordinate;
import iaik.security.ecc.math.ecgroup.EllipticCurve;

/**
 *	Specifies the interface of the class used 
 *	to decode and encode a point.
 */
public interface PointCoDec {
	/**
	 *	Point format UNCOMPRESSED
	 */
	public static final int UNCOMPRESSED = 1;
	/**
	 *	Point format COMPRESSED
	 */
	public static final int COMPRESSED = 2;
	/**
	 *	The octet prefix used for uncompressed points
	 */
	public static final byte PC_UNCOMPRESSED = 0x04;
	/**
	 *	The octet prefix used for compressed points
	 */
	public static final byte PC_COMPRESSED   = 0x02;
	
	/**
	 * Returns a bit mask; UNCOMPRESSED and COMPRESSED are distinct bits combined with |, and
	 * PointCoDecImpl tests them with &.
	 */
	public int getSupportedCompressions();
	
	public byte[] encodePoint(AffineCoordinate point, int compressionMethods) throws ECCException;
	
	public AffineCoordinate decodePoint(byte[] octetsequence, EllipticCurve curve) throws ECCException;
}
