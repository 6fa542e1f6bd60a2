/*
 * Selects SHA256 as the digest name passed to the ECDSAPlainSignature constructor, which may throw
 * NoSuchAlgorithmException.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class SHA256withECDSAPlainSignature 
extends ECDSAPlainSignature {

  public SHA256withECDSAPlainSignature() throws NoSuchAlgorithmException {
    super ("SHA256");
  }
  
}
