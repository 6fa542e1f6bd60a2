/*
 * Declares point compression: packing an affine point's coordinates into bytes, and rebuilding a
 * point from its x value plus one selector bit for y.
 */
package iaik.security.ecc.util;

import iaik.security.ecc.math.algorithms.AlgorithmException;
import iaik.security.ecc.math.ecgroup.AffineCoordinate;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.field.FieldElement;

/**
 *	Interface providing methods for point compression algorithms.
 */
public interface PointCompressor {
	
	/**
	 * The codec returns this result unchanged as the whole encoded point, so any prefix octet must
	 * come from here.
	 */
	public byte[] compress(FieldElement x, FieldElement y);
	
	/**
	 * The codec passes bitY as 0 or 1, taken from the low bit of the first octet.
	 */
	public AffineCoordinate decompress(FieldElement x, int bitY, EllipticCurve c) 
														throws AlgorithmException;
}
