/*
 * Runs the same ECDSA flow as RawECDSA over buffered bytes, converting at both ends between the
 * plain r||s layout and the ASN.1 form that SignatureFormater handles. Verification turns the
 * incoming plain bytes into ASN.1 with rawRStoASN1 and then parses r and s. Signing produces the
 * ASN.1 encoding and converts it back with asn1toRawRS, using the order's byte length. Buffer
 * handling, key setup and the nonce source work as in RawECDSA.
 */
package iaik.security.ecc.ecdsa;

import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.util.SignatureFormater;
import iaik.security.ecc.util.Transforms;
import iaik.security.ecc.util.Utils;
import iaik.security.random.SecRandom;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Works like RawECDSA, but signatures are the plain concatenation of r and s, each as long as the
 * order in bytes.
 */
public class RawECDSAPlain 
extends Signature {
    
  /**
   * Nonce source; when it is null, engineSign falls back to SecRandom.getDefault().
   */
  protected SecureRandom secureRandom_;
  protected ECPublicKey publicKey_;
  protected ECPrivateKey privateKey_;
  
  /**
   * Holds the bytes given to update since the last init, sign or verify.
   */
  protected ByteArrayOutputStream dataBuffer_ = new ByteArrayOutputStream(64);

  /**
   * Package-private way to replace the nonce source without re-initialising the key.
   */
  void setRandom(SecureRandom random) {
    secureRandom_ = random;
  }
  
  /**
   * Returns the message as an integer only when its bit count is below length, else null; e.g. 32
   * bytes (256 bits) with length 256 gives null.
   */
  private BigInteger extractBits(byte[] message, int length) {
   	int bits = 8 * message.length;
   	if ( bits < length) { 
   	 	return new BigInteger(1, message);
   	 } 
   	 else {
   	 	return null;
   	 }
  }
  
  /**
   * Any failure in the plain-to-ASN.1 conversion or in the parse becomes one SignatureException;
   * range or point failures return false instead.
   */
  protected boolean engineVerify(byte[] plainSignatureBytes) throws SignatureException {
  	try {
    	// parse signature
    	BigInteger r, s;
    
    	try{
    		byte[] sigBytes = SignatureFormater.rawRStoASN1(plainSignatureBytes);
    		SignatureFormater sigFormater = new SignatureFormater(sigBytes);
    		r = sigFormater.getR();
    		s = sigFormater.getS();
    	}
    	catch (Exception e){
    		throw new SignatureException("Invalid signature format");
    	}
	
    	// n is the group order; both r and s must lie in [1, n-1], which also keeps s invertible.
    	BigInteger n = publicKey_.getParameter().getR();
    	
    	int comparisonResult = r.compareTo(Constants.BIG_ONE);
    	int maxMinusOneResult = r.compareTo(n.subtract(Constants.BIG_ONE));
    	if (comparisonResult == -1 || maxMinusOneResult == 1) // if (r < 1 || r > (n-1))
    	{
    		return false;
    	}
    	comparisonResult = s.compareTo(Constants.BIG_ONE);
    	maxMinusOneResult = s.compareTo(n.subtract(Constants.BIG_ONE));
    	if (comparisonResult == -1 || maxMinusOneResult == 1) // if (s < 1 || s > (n-1))
    	{
    		return false;
    	}
    
    	byte[] b = dataBuffer_.toByteArray();
    
    	// keep only the leftmost bits of the hash when it is longer than the order, as engineSign does
    	BigInteger z = new BigInteger(1, b);
    	// E.g. a 64-byte buffer is 512 bits; against a 256-bit order it is shifted right by 256,
    	// keeping its top half.
    	if (b.length * 8 > n.bitLength()) {
    		z = z.shiftRight(b.length * 8 - n.bitLength());
    	}
    
    
    	BigInteger sInv = s.modInverse(n);
    
    	BigInteger u1 = z.multiply(sInv).mod(n);
    	BigInteger u2 = r.multiply(sInv).mod(n);
    	// p starts as G and is read afterwards as the combined point built from u1, W and u2.
    	ECPoint p = publicKey_.getParameter().getG();
    	
    	p.multiply2(u1, publicKey_.getW(), u2);
    
    	// The point at infinity has no x coordinate to compare, so it fails verification.
    	if (p.isInfinity()) {
    		return false;
    	}
    
    	BigInteger v = Transforms.xToBigInteger(p).mod(n);
    	
    	if (!v.equals(r)) {
    		return false;
    	}	
    
    	return true;
    }
    finally {
    	dataBuffer_.reset();
    }
	
  }
    
  
  protected void engineUpdate(byte[] data, int offset, int length) {
    dataBuffer_.write(data, offset, length);
  }

  protected void engineUpdate(byte b) {
    dataBuffer_.write(b);
  }


    /**
     * The plain output length is twice (bits + 7) / 8 of the order; e.g. a 521-bit order gives 66
     * bytes each for r and s, 132 in total.
     */
    protected byte[] engineSign() throws SignatureException {

        try {
            if (privateKey_ == null) {
                throw new SignatureException("No private key set");
            }
            if (secureRandom_ == null) {
                secureRandom_ = SecRandom.getDefault();
            }

            byte[] b = dataBuffer_.toByteArray();


            BigInteger n = privateKey_.getParameter().getR();
            // keep only the leftmost bits of the hash when it is longer than the order
            BigInteger z = new BigInteger(1, b);
            if (b.length * 8 > n.bitLength()) {
                z = z.shiftRight(b.length * 8 - n.bitLength());
            }
            BigInteger r;
            BigInteger s;

            BigInteger maxMinusOne = n.subtract(Constants.BIG_ONE);
            do {
                // Candidates have n's bit length; the inner loop redraws any value outside [1,
                // n-1].
                BigInteger k = new BigInteger(n.bitLength(), secureRandom_);
                int comparisonResult = k.compareTo(Constants.BIG_ONE);
                int maxMinusOneResult = k.compareTo(maxMinusOne);
                while (comparisonResult == -1 || maxMinusOneResult == 1) {
                    k = new BigInteger(n.bitLength(), secureRandom_);
                    comparisonResult = k.compareTo(Constants.BIG_ONE);
                    maxMinusOneResult = k.compareTo(maxMinusOne);
                }

                // The clone keeps the in-place multiply from altering the parameters' base point.
                ECPoint p = (ECPoint) privateKey_.getParameter().getG().clone();
                p.multiply(k);
                r = Transforms.xToBigInteger(p).mod(n);
                // When r is 0, s is set to zero so that the loop condition forces a new k.
                if (!r.equals(Constants.BIG_ZERO)) {
                    // s = k⁻¹·(z + d·r) mod n.
                    s = k.modInverse(n).multiply(z.add(privateKey_.getS().multiply(r))).mod(n);
                } else {
                    s = Constants.BIG_ZERO;
                }
            } while (s.equals(Constants.BIG_ZERO) || r.equals(Constants.BIG_ZERO));

            // asn1 encode r and s
            byte[] asn1Result = SignatureFormater.getSignature(r, s);
            
	    // r and s are ASN.1-encoded first, then converted to the plain form that verify expects,
	    // each padded to the byte length of the order.
	    return SignatureFormater.asn1toRawRS(asn1Result, (n.bitLength() + 7) / 8);
        } 
        finally 
        {
            // Runs on exceptions too, so a failed sign leaves the buffer empty.
            dataBuffer_.reset();
        }
    }

	
	protected void engineSetParameter(String param, 
		   Object value) throws InvalidParameterException {
		throw new InvalidParameterException("Not Implemented");
	}

	protected void engineInitVerify(PublicKey publicKey) 
		 throws InvalidKeyException {
		// The key is converted and validated before the buffer is cleared.
		publicKey_ = Utils.getECPublicKey(publicKey);
		publicKey_.validatePublicKey();
		dataBuffer_.reset();
	}

	protected void engineInitSign(PrivateKey privateKey, 
	   	   SecureRandom random) throws InvalidKeyException {
		// A null random here is replaced by the default source when signing.
		secureRandom_ = random;
		engineInitSign(privateKey);
	}

	protected void engineInitSign(PrivateKey privateKey)
	        throws InvalidKeyException {
	  // The nonce source is kept from any earlier init or from setRandom.
	  privateKey_ = Utils.getECPrivateKey(privateKey);
	  dataBuffer_.reset();	
	}

	protected Object engineGetParameter(String param) 
		    throws InvalidParameterException {
		throw new InvalidParameterException("Not Implemented");
	}



	/**
	 * Registers the algorithm name RawECDSAPlain with the Signature base class.
	 */
	public RawECDSAPlain() {
    	super("RawECDSAPlain");
    }
    
}
