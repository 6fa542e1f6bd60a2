package iaik.security.ecc.util;

import iaik.security.ecc.ECCException;
import iaik.security.ecc.math.ecgroup.AffineCoordinate;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.field.FieldElement;

/**
 * 	Implements a point octet sequence encoder/decoder that supports
 *  UNCOMPRESSED format (format 4 - the "0x04"-format) and COMPRESSED
 *  format (format 2 - the "0x02"-format) - dependent on the availability
 *  of a point compression algorithm that adheres to the PointCompressor
 *  interface.
 */
public class PointCoDecImpl implements PointCoDec {
	/**
	 * 	Specifies if a point supplied for decodePoint should be checked
	 * 	if it is on the EC
	 */
	protected boolean verifyOnCurve_;

	/**
	 * 	Holds the compression methods supported by this class.
	 * 	This is set dynamically dependent on whether 
	 * 	Utils returns a valid PointCompressor when 
	 * 	the instance is created.
	 */
	protected int supportedCompressions_;

	/** 
	 *	Holds a valid PointCompression instance.
	 */
	protected PointCompressor decompressor_ = null;

	/** Decode a uncompressed octet string into a point.
	 * 	internal - Does not check the octet sequence
	 * 	@param encodedFormat the uncompressed octet string
	 * 	@return the decoded point
	 * 	@exception ECCException Octet sequence cannot be decoded.
	 */
	protected AffineCoordinate uncompressed(byte[] encodedFormat, EllipticCurve c) throws ECCException {
		byte[] buffer_x, buffer_y;
		// One octet is the prefix, and x and y take equal halves of the rest, so the remainder
		// must be even. For example, 49 octets leave 48, which gives 24 octets each.
		int diff = encodedFormat.length - 1;
		FieldElement x,y;
		if(diff%2!=0) {
			throw new ECCException("Invalid encoded EC point");
		}
		// number of octets used to encode the field element
		diff = diff/2;
		buffer_x = new byte[diff]; 
		buffer_y = new byte[diff]; 
		// ignore the uncompressed prefix
		// copy to buffer x & y 
		System.arraycopy(encodedFormat, 1, buffer_x, 0, buffer_x.length);
		// y starts after the prefix and all of x, at offset diff+1.
		System.arraycopy(encodedFormat, diff+1, buffer_y, 0, buffer_x.length);
		// now transform the buffers in to field elements
		x = c.getField().newElement(buffer_x);
		y = c.getField().newElement(buffer_y);
		// create the new affine coordinates 
		return new AffineCoordinate(x,y);
	}
	
	/** Decode a compressed octet string into a point.
	 * 	internal - Does not check the octet sequence
	 * 	@param encodedFormat the compressed octet string
	 * 	@return the decoded point
	 * 	@exception ECCException Octet sequence cannot be decoded.
	 */
	protected AffineCoordinate compressed(byte[] encodedFormat, EllipticCurve c) throws ECCException {
		if(decompressor_ == null){
			throw new ECCException("Cannot decode compressed point (point compression not enabled)");
		}		
		// Everything after the prefix octet is x. The prefix's low bit selects y, so 0x02 gives 0
		// and 0x03 gives 1.
		byte[] buffer_x = new byte[encodedFormat.length-1];
		System.arraycopy(encodedFormat, 1, buffer_x, 0, buffer_x.length);
		FieldElement x = c.getField().newElement(buffer_x); 
		int bit = 0;
		if(((encodedFormat[0] & 0x01)!=0)) 
			bit = 1;
		return decompressor_.decompress(x,bit, c);
	}
	
	
	public void setVerifyPoint(boolean verify) {
		verifyOnCurve_ = verify;
	}
	
	public boolean getVerifyPoint() {
		return verifyOnCurve_;
	}
	
	public int getSupportedCompressions() { 
		return supportedCompressions_;
	}
	
	public byte[] encodePoint(AffineCoordinate point, int compressionMethod) throws ECCException {
		// The uncompressed bit takes priority: a mask with both bits set produces the 0x04 form.
		if((compressionMethod & PointCoDec.UNCOMPRESSED)!=0) {
			byte[] x,y,ret;
			x = point.getX().toByteArray();
			y = point.getY().toByteArray();
			ret = new byte[1 + x.length + y.length];
			System.arraycopy(x, 0, ret, 1     , x.length);
			System.arraycopy(y, 0, ret, 1+x.length, y.length);
			ret[0] = PointCoDec.PC_UNCOMPRESSED;
			return ret;
		} else if((compressionMethod & supportedCompressions_)!=0) {
			if(decompressor_ == null){
				throw new ECCException("Cannot  compress point (point compression not enabled)");
			}		
			return decompressor_.compress(point.getX(),point.getY());
		}
		throw new ECCException("Point compression not supported");
	}
	
	/** Decode a octet string to a point
	 *	@param b encoded point 
	 *	@return the decoded point or null if the point is the inifinity point
	 *	@exception ECCException Cannot decode the given octet string
	 *			e.g. the octet sequence was invalid or the point is not on the curve 
	 */
	public AffineCoordinate decodePoint(byte[] b, EllipticCurve c) throws ECCException {
		AffineCoordinate coord_;
		// The prefix is tested by bits, not equality, and bit 0x04 is checked first, so 0x06 and
		// 0x07 also decode here; 0x02 and 0x03 go to compressed. An empty array throws
		// ArrayIndexOutOfBoundsException.
		if((b[0] & PointCoDec.PC_UNCOMPRESSED )!=0){
			coord_ = uncompressed(b,c);
		} else if((b[0] & PointCoDec.PC_COMPRESSED)!=0){
			coord_ = compressed(b,c);
		} else {
			// A zero prefix octet denotes the point at infinity, which is returned as null without
			// the curve check.
			if(b[0] == 0) return null;
			throw new ECCException("Invalid encoded EC Point");
		} 
		// On by default from the constructor; it applies to both decoded forms.
		if(verifyOnCurve_) {
			if(!Utils.isOnCurve(c.newPoint(coord_))) {
				throw new ECCException("decoded point is not on the curve");
			}
		}
		return coord_;
	}
	
	/** Creates a new instance.
	 */
	protected PointCoDecImpl() {
		verifyOnCurve_ = true;	
		// The compressed format is offered only when Utils supplies a compressor. Otherwise the
		// mask holds UNCOMPRESSED alone, and compressed input or output raises ECCException.
		PointCompressor dec = Utils.getPointCompression();
		if(dec != null) {
			decompressor_ = dec;
			supportedCompressions_ = PointCoDec.UNCOMPRESSED | PointCoDec.COMPRESSED;
		} else {
			supportedCompressions_ = PointCoDec.UNCOMPRESSED;
		}
	}	
}
