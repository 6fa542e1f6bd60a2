package iaik.security.ecc.math.ecgroup;

import iaik.asn1.OCTET_STRING;
import iaik.security.ecc.ECCException;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.util.PointFormatter;

/**
 * This class represents an element of an elliptic curve in affine coordinates.
 * @see ProjectiveCoordinate
 */
public class AffineCoordinate extends Coordinate implements Cloneable {
  
  /**
   * Returns a string which shows x and y of the coordinate.
   *@return The x and y of the coordinate.
   */ 
  public String toString() {
    return "X: "+x_.toString()+"\n"+
    "Y: "+y_.toString();
  }
  
  /**
   * Creates a projective coordinate from this affine coordinate. 
   * @return a ProjectiveCoordinate.
   * @see #toAffine()
   */ 
  public ProjectiveCoordinate toProjective() {

    // With z set to one, the projective triple (x, y, 1) stands for the same point; x and y are
    // passed on as they are, not cloned here.
    FieldElement z= getX().getField().getONEelement();
    return new ProjectiveCoordinate(getX(), getY(), z);
  }
  
  /**
   * @see iaik.security.ecc.math.ecgroup.Coordinate#toASN1Object()
   */
  public OCTET_STRING toASN1Object() {
    try {
      PointFormatter pf= PointFormatter.getInstance();
      // The point is encoded with the formatter's default compression methods.
      byte[] eP= pf.getPointCodec().encodePoint(this, pf.getDefaultCompressionMethods());
      return new OCTET_STRING(eP);
    } catch (ECCException eCCE) {
      // ECCException is checked, so it is rethrown unchecked to fit the signature.
      throw new RuntimeException("Cannot encode coordinates " + eCCE.toString());
    }
  }
  
  /**
   * Creates an affine coordinate from this affine coordinate. 
   * Returns this object.
   * @see #toProjective()
   * @see iaik.security.ecc.math.ecgroup.Coordinate#toAffine()
   */
  public Coordinate toAffine() {
    return this;
  }
  
  /**
   * Returns a hashcode for this coordinate.
   * 
   * @return The hash code as the sum of the hash codes from x and y 
   * and the corresponding coordinate type.
   */
  public int hashCode() {
    // Equal x and y give equal sums, so this hash stays consistent with equals.
    return coordinateType_ + x_.hashCode() + y_.hashCode();
  }
  
  /**
   * Indicates whether some other object is "equal to" this one.
   * The other object is considered to be equal to this one, if
   * it is an AffineCoordinate, and both have the same x and the
   * same y coordinate.
   * 
   * @param obj the reference object with which to compare.
   * @return <code>true</code> if this object is the same as the
   * obj argument; <code>false</code> otherwise.
   */  
  public boolean equals(Object obj) {
    // Only another AffineCoordinate can be equal; a projective coordinate of the same point never
    // is.
    if (obj instanceof AffineCoordinate) {
      AffineCoordinate other= (AffineCoordinate) obj;
      if (other.x_.equals(x_) &&
          other.y_.equals(y_))
        return true;
      else 
        return false;
    } else 
      return false;
  }
  
  /**
   * Creates a copy of this object.
   * @return a copy of this object.
   */
  public Object clone() {
    // The inherited clone is shallow, so x and y are cloned to let the copy change without
    // touching this object.
    AffineCoordinate res= (AffineCoordinate) super.clone();
    res.x_= (FieldElement) x_.clone();
    res.y_= (FieldElement) y_.clone();
    return res;
  }
  
  /**
   * Constructs an affine coordinate from an x-, and y-<code>FieldElement</code>.
   * @param x the x-<code>FieldElement</code> of the point.
   * @param y the y-<code>FieldElement</code> of the point.
   */
  public AffineCoordinate(FieldElement x, FieldElement y) {
    super(x, y, CoordinateTypes.AFFINE_COORDINATES);
  }
  
}
