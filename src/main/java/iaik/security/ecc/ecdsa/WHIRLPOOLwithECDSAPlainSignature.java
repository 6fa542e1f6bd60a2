/*
 * Selects WHIRLPOOL as the digest name passed to the ECDSAPlainSignature constructor, which may
 * throw NoSuchAlgorithmException.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class WHIRLPOOLwithECDSAPlainSignature 
extends ECDSAPlainSignature {

  public WHIRLPOOLwithECDSAPlainSignature() throws NoSuchAlgorithmException {
    super ("WHIRLPOOL");
  }
  
}
