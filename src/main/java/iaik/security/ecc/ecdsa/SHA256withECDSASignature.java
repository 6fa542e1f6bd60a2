/*
 * Selects SHA256 as the digest name passed to the ECDSASignature constructor, which may throw.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class SHA256withECDSASignature 
extends ECDSASignature {

  public SHA256withECDSASignature() throws NoSuchAlgorithmException {
    super ("SHA256");
  }
  
}
