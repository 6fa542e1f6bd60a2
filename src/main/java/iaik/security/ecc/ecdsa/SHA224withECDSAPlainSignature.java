/*
 * Selects SHA224 as the digest name passed to the ECDSAPlainSignature constructor, which may throw
 * NoSuchAlgorithmException.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class SHA224withECDSAPlainSignature 
extends ECDSAPlainSignature {

  public SHA224withECDSAPlainSignature() throws NoSuchAlgorithmException {
    super ("SHA224");
  }
  
}
