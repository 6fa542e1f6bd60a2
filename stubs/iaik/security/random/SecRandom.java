/*
 * Stand-in for the random source of the maker's toolkit, which no registry serves: only the
 * members that the provider calls.
 */
package iaik.security.random;

import java.security.SecureRandom;

/**
 * Gives the default source of random numbers.
 */
public class SecRandom {

  public static SecureRandom getDefault() {
    return new SecureRandom();
  }
}
