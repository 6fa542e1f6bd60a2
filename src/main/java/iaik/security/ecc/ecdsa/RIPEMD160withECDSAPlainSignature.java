/*
 * Selects RIPEMD160 as the digest name passed to the ECDSAPlainSignature constructor, which may
 * throw NoSuchAlgorithmException.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class RIPEMD160withECDSAPlainSignature 
extends ECDSAPlainSignature {

  public RIPEMD160withECDSAPlainSignature() throws NoSuchAlgorithmException {
    super ("RIPEMD160");
  }
  
}
