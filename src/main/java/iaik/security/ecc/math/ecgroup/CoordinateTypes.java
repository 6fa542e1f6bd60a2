package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.BinaryField;
import iaik.security.ecc.math.field.PrimeField;
import iaik.security.ecc.util.Utils;

import java.util.Hashtable;

/**
 * This class is used to specify the type of coordinates used for elliptic curve points.  
 */
public class CoordinateTypes {
  /**
   * Maps field id to its default coordinate type; it is shared by all callers and can be changed
   * at run time.
   */
  protected static Hashtable defaultCoordinates_= new Hashtable();
  /**
   *  Constant for mixed coordinates.
   */
  public static final int MIXED_COORDINATES= 2;
  /**
   * Constant for projective coordinates.
   * @see iaik.security.ecc.math.ecgroup.ProjectiveCoordinate ProjectiveCoordinate */
  public static final int PROJECTIVE_COORDINATES= 1;
  /**
   * Constant for affine coordinates.
   * @see iaik.security.ecc.math.ecgroup.AffineCoordinate AffineCoordinate */
  public static final int AFFINE_COORDINATES= 0;

  //setup the default coordinates:
  static {
    // The speed-up setting is read once, when the class is initialized; changing it later does not
    // update the stored defaults.
    if (Utils.isSpeedUpEnabled()) {//use mixed coordinates
      defaultCoordinates_.put(new Integer(PrimeField.PRIME_FIELD_ID), 
                              new Integer(MIXED_COORDINATES));// assign GFP curves Mixed coordinates
    } else {
      defaultCoordinates_.put(new Integer(PrimeField.PRIME_FIELD_ID), 
                              new Integer(PROJECTIVE_COORDINATES)); //assign GFP curves Projective coordinates
    }  
    defaultCoordinates_.put(new Integer(BinaryField.BINARY_FIELD_ID), 
                            new Integer(PROJECTIVE_COORDINATES)); //assign 2^N curves Projective coordinates
  }

  /**
   * Sets the default coordinates for a given field.
   * @param fieldID the ID of the given field. 
   * @param coordType the coordinate type for the given field.
   */
  public static void setDefaultCoordinates(int fieldID, int coordType) {
    // Replaces any earlier entry; coordType is stored without a check against the three constants.
    defaultCoordinates_.put(new Integer(fieldID), 
                            new Integer(coordType));
  }


  /**
   * Returns the default type of coordinates for a given field ID.
   * @param fieldID the idenifier for the a field.
   * @return the default coordinate type for <code>fieldID</code>.
   * @see CoordinateTypes#AFFINE_COORDINATES
   * @see CoordinateTypes#PROJECTIVE_COORDINATES
   * @see CoordinateTypes#MIXED_COORDINATES
   */
  public static int getDefaultCoordinates(int fieldID) {
    Integer i= (Integer) defaultCoordinates_.get(new Integer(fieldID));
    // An id with no entry throws an unchecked exception instead of returning a fallback.
    if (i==null) throw new RuntimeException("Don't have default coordinates for field "+fieldID);
    return i.intValue();
  }

}
