package iaik.security.ecc.math.field;

/**
 * A factory giving the field it has been set up for.
 * 
 * @see PrimeFieldFactory
 * @see BinaryFieldFactory
 */
public interface FieldFactory {

	public Field getField();

}
