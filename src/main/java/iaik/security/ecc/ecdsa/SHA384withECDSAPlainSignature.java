/*
 * Selects SHA384 as the digest name passed to the ECDSAPlainSignature constructor, which may throw
 * NoSuchAlgorithmException.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class SHA384withECDSAPlainSignature 
extends ECDSAPlainSignature {

  public SHA384withECDSAPlainSignature() throws NoSuchAlgorithmException {
    super ("SHA384");
  }
  
}
