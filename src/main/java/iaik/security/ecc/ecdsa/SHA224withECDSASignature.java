/*
 * Selects SHA224 as the digest name passed to the ECDSASignature constructor, which may throw.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class SHA224withECDSASignature 
extends ECDSASignature {

  public SHA224withECDSASignature() throws NoSuchAlgorithmException {
    super ("SHA224");
  }
  
}
