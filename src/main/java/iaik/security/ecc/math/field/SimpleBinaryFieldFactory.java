package iaik.security.ecc.math.field;

/**
 * Gives binary fields for the irreducible polynomial this factory is set up for.
 * 
 * @see BinaryFieldImpl
 */
public class SimpleBinaryFieldFactory extends BinaryFieldFactory {

	public Field getField() {
		return new BinaryFieldImpl(irreducible_, this);
	}

}
