/*
 * Adapts RawECDSAPlain to the JCA Signature interface: engineUpdate feeds bytes only into the
 * message digest, and engineSign or engineVerify hands the finished digest to the raw engine as a
 * single update before it signs or checks. An init call must come first, because it loads the key
 * into the raw engine and resets the digest, discarding data fed earlier. The parameter get and
 * set methods always throw.
 */
package iaik.security.ecc.ecdsa;

import iaik.security.ecc.util.Utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;

public class ECDSAPlainSignature extends Signature {

    private RawECDSAPlain rawECDSAPlain_;

    protected SecureRandom secureRandom_;

    protected ECPublicKey publicKey_;

    protected ECPrivateKey privateKey_;

    protected MessageDigest md_;

    protected boolean engineVerify(byte[] sigBytes) throws SignatureException {

        // md_.digest() also resets the digest, so after sign or verify the object takes new data
        // under the same key without another init.
        rawECDSAPlain_.update( md_.digest() );
        return rawECDSAPlain_.verify( sigBytes );
    }

    protected void engineUpdate(byte[] b, int off, int len) {
        md_.update( b, off, len );
    }

    protected void engineUpdate(byte b) {
        md_.update( b );
    }

    protected byte[] engineSign() throws SignatureException {

        rawECDSAPlain_.update( md_.digest() );
        return rawECDSAPlain_.sign();
    }

    protected void engineSetParameter(String param, Object value)
            throws InvalidParameterException {

        throw new InvalidParameterException( "Not Implemented" );
    }

    protected void engineSetParameter(AlgorithmParameterSpec ap)
            throws InvalidAlgorithmParameterException {

        throw new InvalidAlgorithmParameterException( "Not Implemented" );
    }

    /**
     * publicKey_ keeps the key as converted by Utils, while the raw engine is given the key
     * exactly as passed in.
     */
    protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {

        publicKey_ = Utils.getECPublicKey( publicKey );
        rawECDSAPlain_.initVerify( publicKey );
        md_.reset();
    }

    /**
     * setRandom runs before delegating to the one-argument overload; calling that overload
     * directly leaves the raw engine with whatever random source it already had.
     */
    protected void engineInitSign(PrivateKey privateKey, SecureRandom random)
            throws InvalidKeyException {

        secureRandom_ = random;
        rawECDSAPlain_.setRandom( random );
        engineInitSign( privateKey );
    }

    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {

        privateKey_ = Utils.getECPrivateKey( privateKey );
        rawECDSAPlain_.initSign( privateKey );
        md_.reset();
    }

    protected Object engineGetParameter(String param) throws InvalidParameterException {

        throw new InvalidParameterException( "Not Implemented" );
    }

    /**
     * The digest name serves both MessageDigest.getInstance and the algorithm name, so "SHA1"
     * gives SHA1withECDSA; an unknown name throws NoSuchAlgorithmException here.
     */
    ECDSAPlainSignature(String digest) throws NoSuchAlgorithmException {

        super( digest + "withECDSA" );
        md_ = MessageDigest.getInstance( digest );
        rawECDSAPlain_ = new RawECDSAPlain();
    }

    public ECDSAPlainSignature() throws NoSuchAlgorithmException {
        this( "SHA1" );
    }
}
