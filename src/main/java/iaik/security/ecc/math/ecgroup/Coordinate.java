package iaik.security.ecc.math.ecgroup;

import iaik.asn1.OCTET_STRING;
import iaik.security.ecc.math.field.FieldElement;

/**
 * The class <code>Coordinate</code> is the base class for classes 
 * representing points on elliptic curves. A point is represented
 * by x- and y-coordinates; subclasses may specify further values to
 * refine the exact type of coordinates.
 */
public abstract class Coordinate implements Cloneable {

  /**
   * The field holding the information about the x-coordinate.
   */  
  protected FieldElement x_;
  /**
   * The field holding the information about the y-coordinate.
   */  
  protected FieldElement y_;
  /**
   * This integer identifies the coordinate type, 
   * see the constants in {@link CoordinateTypes CoordinateTypes}.
   */  
  protected int coordinateType_;

  /**
   * Sets the y-coordinate. 
   * @param y the new y-coordinate.
   */
  protected void setY(FieldElement y) {

    // The reference is stored, not a copy, so the element stays shared with the caller.
    y_ = y;
  }

  /**
   * Sets the x-coordinate. 
   * @param x the new x-coordinate.
   */
  protected void setX(FieldElement x) {
    // The reference is stored, not a copy, so the element stays shared with the caller.
    x_ = x;
  }

  /**
   * Returns a string which shows x and y of the coordinate.
   *@return The x and y values of the coordinate.
   */ 
  public String toString() {
    return "X: "+x_.toString()+"\n"+
    "Y: "+y_.toString();
  }

  /**
   * A conversion method to create an ASN.1 object representing
   * the coordinates of this point.
   */
  public abstract OCTET_STRING toASN1Object();

  /**
   * An abstract method for a conversion from one
   * type of coordinate to the corresponding affine
   * coordinate.
   */
  public abstract Coordinate toAffine();

  /**
   * Returns a hash code for this coordinate.
   *@return the hash code.
   */ 
  public abstract int hashCode();

  /**
   * Returns the y value of the coordinate.
   *@return the y value.
   */ 
  public FieldElement getY() {
    return y_;
  }

  /**
   * Returns the x value of the coordinate.
   *@return the x value.
   */ 
  public FieldElement getX() {
    return x_;
  }

  /**
   * Returns the coordinate type. 
   * @return an integer representing the coordinate type. 
   * @see CoordinateTypes 
   */
  public int getCoordinateType() {
    return coordinateType_;
  }

  /**
   * Indicates whether some other object is "equal to" this one.
   * 
   * @param other the reference object with which to compare.
   * @return <code>true</code> if this object is the same as the
   * other argument; <code>false</code> otherwise.
   */  
  public abstract boolean equals(Object other);  
  
  /**
   * Creates a shallow copy of this coordinate.
   * @return a copy of this coordinate, or <code>null</code> if cloning fails.
   */
  public Object clone() {
    try { 
      // The copy shares x_ and y_ with this object; subclasses that need independent elements
      // clone them, as AffineCoordinate does.
      return super.clone(); 
    } catch (CloneNotSupportedException e) { 
      // Coordinate implements Cloneable, so subclasses do not reach this branch.
      return null; 
    }
  }


  /**
   * Constructs a <code>Coordinate</code> with x- and y-coordinate
   * <code>FieldElement</code>s from the argument and sets the coordinate type
   * to the argument value.
   * @param x The x-coordinate of the point.
   * @param y The y-coordinate of the point.
   * @param coordinateType The integer identifying the coordinate type of a point
   * of the elliptic curve describes by this object.
   * @see CoordinateTypes
   */

  protected Coordinate(FieldElement x, FieldElement y, int coordinateType) {
    // x and y are kept by reference and must not be changed elsewhere if this coordinate is meant
    // to stay fixed.
    x_ = x;
    y_ = y;
    coordinateType_= coordinateType;
  }

}
