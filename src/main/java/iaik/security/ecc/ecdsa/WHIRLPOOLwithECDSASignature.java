/*
 * Selects WHIRLPOOL as the digest name passed to the ECDSASignature constructor, which may throw
 * NoSuchAlgorithmException.
 */
package iaik.security.ecc.ecdsa;

import java.security.NoSuchAlgorithmException;

public class WHIRLPOOLwithECDSASignature 
extends ECDSASignature {

  public WHIRLPOOLwithECDSASignature() throws NoSuchAlgorithmException {
    super ("WHIRLPOOL");
  }
  
}
