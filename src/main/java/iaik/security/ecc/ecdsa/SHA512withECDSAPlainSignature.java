/*
 * Selects SHA512 as the digest name passed to the ECDSAPlainSignature constructor, which may throw
 * NoSuchAlgorithmException.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class SHA512withECDSAPlainSignature 
extends ECDSAPlainSignature {

  public SHA512withECDSAPlainSignature() throws NoSuchAlgorithmException {
    super ("SHA512");
  }
  
}
