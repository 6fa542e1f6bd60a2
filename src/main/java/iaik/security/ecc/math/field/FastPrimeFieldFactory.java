package iaik.security.ecc.math.field;

/**
 * Gives prime fields that calculate on 32-bit words; the modulus p521
 * gets its own fast reduction.
 * 
 * @see FastPrimeFieldImpl
 * @see P521FieldImpl
 */
public class FastPrimeFieldFactory extends PrimeFieldFactory {

	public Field getField() {
		if (modulus_.equals(p521_)) {
			return new P521FieldImpl(this);
		}
		return new FastPrimeFieldImpl(modulus_, this);
	}

}
