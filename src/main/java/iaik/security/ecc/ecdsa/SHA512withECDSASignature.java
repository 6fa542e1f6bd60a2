/*
 * Selects SHA512 as the digest name passed to the ECDSASignature constructor, which may throw.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class SHA512withECDSASignature 
extends ECDSASignature {

  public SHA512withECDSASignature() throws NoSuchAlgorithmException {
    super ("SHA512");
  }
  
}
