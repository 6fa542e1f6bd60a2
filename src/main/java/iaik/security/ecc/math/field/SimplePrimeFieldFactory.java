package iaik.security.ecc.math.field;

/**
 * Gives prime fields that calculate with plain BigIntegers.
 * 
 * @see PrimeFieldImpl
 */
public class SimplePrimeFieldFactory extends PrimeFieldFactory {

	public Field getField() {
		return new PrimeFieldImpl(modulus_, this);
	}

}
