/*
 * Shared BigInteger constants, used for example by BinaryFieldImpl.getSize, FastPrimeFieldImpl and
 * the ECCParameters tables. BigInteger is immutable, so one instance per value can serve every
 * user.
 */
package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * BigInteger constants used throughout the elliptic curve package.
 */
public class Constants {

	public static final BigInteger BIG_ZERO = BigInteger.valueOf(0);
	public static final BigInteger BIG_ONE = BigInteger.valueOf(1);
	public static final BigInteger BIG_TWO = BigInteger.valueOf(2);
	public static final BigInteger BIG_THREE = BigInteger.valueOf(3);
	public static final BigInteger BIG_FOUR = BigInteger.valueOf(4);
	public static final BigInteger BIG_FIVE = BigInteger.valueOf(5);
	public static final BigInteger BIG_EIGHT = BigInteger.valueOf(8);

}
