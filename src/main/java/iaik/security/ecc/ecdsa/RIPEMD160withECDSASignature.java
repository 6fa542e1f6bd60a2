/*
 * Selects RIPEMD160 as the digest name passed to the ECDSASignature constructor, which may throw
 * NoSuchAlgorithmException.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class RIPEMD160withECDSASignature 
extends ECDSASignature {

  public RIPEMD160withECDSASignature() throws NoSuchAlgorithmException {
    super ("RIPEMD160");
  }
  
}
