/*
 * Selects SHA384 as the digest name passed to the ECDSASignature constructor, which may throw.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class SHA384withECDSASignature 
extends ECDSASignature {

  public SHA384withECDSASignature() throws NoSuchAlgorithmException {
    super ("SHA384");
  }
  
}
