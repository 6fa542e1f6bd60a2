/*
 * Holds a Jacobian projective point (X, Y, Z) standing for the affine point (X/Z², Y/Z³). Encoding
 * goes through the affine form, while equality and hashing use the raw triple, so one point held
 * with two different Z values is not equal here.
 */
package iaik.security.ecc.math.ecgroup;

import iaik.asn1.OCTET_STRING;
import iaik.security.ecc.math.field.FieldElement;

/**
 * @see Coordinate
 */
class ProjectiveCoordinate
    extends Coordinate
{
    protected FieldElement z_;

    protected void setZ(FieldElement z)
    {
        z_ = z;
    }

    public String toString()
    {
        return "X: " + x_.toString() + "\n" + "Y: " + y_.toString() + "\n" + "Z: "
            + z_.toString();
    }

    public OCTET_STRING toASN1Object()
    {
        return toAffine().toASN1Object();
    }

    public Coordinate toAffine()
    {
        // One inversion gives Z⁻¹, from which Z⁻² and Z⁻³ scale X and Y; each operand is cloned
        // first so this coordinate keeps its values, and Z must be nonzero for the inversion.
        FieldElement z_inverted = ((FieldElement)z_.clone()).invert();
        FieldElement z_inverted_square = ((FieldElement)z_inverted.clone()).square();
        FieldElement z_inverted_cube = ((FieldElement)z_inverted.clone())
            .multiply(z_inverted_square);

        return new AffineCoordinate(((FieldElement)x_.clone()).multiply(z_inverted_square),
            ((FieldElement)y_.clone()).multiply(z_inverted_cube));
    }

    public int hashCode()
    {
        return coordinateType_ + x_.hashCode() + y_.hashCode() + z_.hashCode();
    }

    public FieldElement getZ()
    {
        return z_;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof ProjectiveCoordinate))
        {
            return false;
        }
        ProjectiveCoordinate other = (ProjectiveCoordinate)obj;
        return (other.x_.equals(x_)) && (other.y_.equals(y_)) && (other.z_.equals(z_));
    }

    public Object clone()
    {
        // X, Y and Z are cloned so arithmetic on the copy leaves this coordinate unchanged.
        ProjectiveCoordinate result = (ProjectiveCoordinate)super.clone();
        result.x_ = (FieldElement)x_.clone();
        result.y_ = (FieldElement)y_.clone();
        result.z_ = (FieldElement)z_.clone();
        return result;
    }

    public ProjectiveCoordinate(FieldElement x, FieldElement y, FieldElement z)
    {
        super(x, y, CoordinateTypes.PROJECTIVE_COORDINATES);
        z_ = z;
    }
}
