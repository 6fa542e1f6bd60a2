/*
 * Signs and verifies with ECDSA, treating the bytes fed through update directly as the hash value,
 * with no digest applied in this class. Data accumulates in dataBuffer_ through engineUpdate, and
 * engineSign or engineVerify consumes it. Both of those clear the buffer in a finally block, and
 * so do the init methods. A key must be set by initSign or initVerify first: Utils converts it,
 * and a public key is validated as well. Signatures are ASN.1-encoded pairs (r, s) built and
 * parsed by SignatureFormater.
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

public class RawECDSA extends Signature {

    /**
     * Nonce source for signing; stays null until initSign with a random or setRandom, in which
     * case engineSign falls back to SecRandom.getDefault().
     */
    protected SecureRandom secureRandom_;
    protected ECPublicKey publicKey_;
    protected ECPrivateKey privateKey_;

    /**
     * Collects every byte passed to update since the last init, sign or verify; 64 is only the
     * initial capacity.
     */
    protected ByteArrayOutputStream dataBuffer_ = new ByteArrayOutputStream(64);

    /**
     * Package-private hook that lets same-package code replace the nonce source without
     * re-initialising the key.
     */
    void setRandom(SecureRandom random) {
        secureRandom_ = random;
    }

    /**
     * Returns the message as a non-negative integer only when its bit count is below length,
     * otherwise null; e.g. 20 bytes is 160 bits, so length 256 yields a value and length 160
     * yields null.
     */
    private BigInteger extractBits(byte[] message, int length) {
        int bits = 8 * message.length;
        if (bits < length) {
            return new BigInteger(1, message);
        } else {
            return null;
        }
    }

    /**
     * Returns false, without throwing, for out-of-range r or s, a point at infinity or a mismatch;
     * only an unparseable encoding raises SignatureException.
     */
    protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
        try {
            // parse signature
            BigInteger r, s;

            // Any failure while decoding, whatever its type, is mapped to one SignatureException.
            try {
                SignatureFormater sigFormater = new SignatureFormater(sigBytes);
                r = sigFormater.getR();
                s = sigFormater.getS();
            } catch (Exception e) {
                throw new SignatureException("Invalid signature format");
            }

            // n is the group order taken from the key's parameters; r and s must lie in [1, n-1].
            BigInteger n = publicKey_.getParameter().getR();

            int comparisonResult = r.compareTo(Constants.BIG_ONE);
            int maxMinusOneResult = r.compareTo(n.subtract(Constants.BIG_ONE));
            if (comparisonResult == -1 || maxMinusOneResult == 1) // if (r < 1 || r > (n-1))
            {
                return false;
            }
            // The bound on s matters beyond the range rule: s = 0 has no inverse, so without it
            // modInverse below would throw ArithmeticException.
            comparisonResult = s.compareTo(Constants.BIG_ONE);
            maxMinusOneResult = s.compareTo(n.subtract(Constants.BIG_ONE));
            if (comparisonResult == -1 || maxMinusOneResult == 1) // if (s < 1 || s > (n-1))
            {
                return false;
            }

            byte[] b = dataBuffer_.toByteArray();

            BigInteger hash = new BigInteger(1, b);
            int orderBits = n.bitLength();
            // The width comes from the byte count, not from hash.bitLength(), so leading zero
            // bytes still count; e.g. 32 bytes give 256 bits, and with a 160-bit order the value
            // is shifted right by 96.
            int hashBits = b.length * 8;
            BigInteger z;
            // keep only the leftmost bits of the hash when it is longer than the order
            if (orderBits >= hashBits) {
                z = hash;
            } else {
                z = hash.shiftRight(hashBits - orderBits);
            }

            BigInteger sInv = s.modInverse(n);

            BigInteger u1 = z.multiply(sInv).mod(n);
            BigInteger u2 = r.multiply(sInv).mod(n);
            ECPoint p = publicKey_.getParameter().getG();

            // p starts as the base point G and is read afterwards as the combined point built from
            // u1, W and u2.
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
        } finally {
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
     * Builds r as the x coordinate of k·G mod n and s from k, the truncated hash and the private
     * scalar, retrying with a fresh k until both are nonzero.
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


            BigInteger hash = new BigInteger(1, b);
            int orderBits = privateKey_.getParameter().getR().bitLength();
            int hashBits = b.length * 8;
            BigInteger z;
            // keep only the leftmost bits of the hash when it is longer than the order
            if (orderBits >= hashBits) {
                z = hash;
            } else {
                z = hash.shiftRight(hashBits - orderBits);
            }
            BigInteger r;
            BigInteger s;

            BigInteger n = privateKey_.getParameter().getR();
            BigInteger maxMinusOne = n.subtract(Constants.BIG_ONE);
            do {
                // A random integer of n's bit length lies in [0, 2^bits - 1]; the inner loop
                // rejects values outside [1, n-1], e.g. for a 160-bit n, any candidate of 0 or at
                // least n is drawn again.
                BigInteger k = new BigInteger(n.bitLength(), secureRandom_);
                int comparisonResult = k.compareTo(Constants.BIG_ONE);
                int maxMinusOneResult = k.compareTo(maxMinusOne);
                while (comparisonResult == -1 || maxMinusOneResult == 1) {
                    k = new BigInteger(n.bitLength(), secureRandom_);
                    comparisonResult = k.compareTo(Constants.BIG_ONE);
                    maxMinusOneResult = k.compareTo(maxMinusOne);
                }

                // The base point is cloned because multiply changes p in place and would otherwise
                // alter the shared parameters.
                ECPoint p = (ECPoint) privateKey_.getParameter().getG().clone();
                p.multiply(k);
                r = Transforms.xToBigInteger(p).mod(n);
                // When r is 0, s is set to zero so that the loop condition forces a new k.
                if (!r.equals(Constants.BIG_ZERO)) {
                    s = k.modInverse(n).multiply(z.add(privateKey_.getS().multiply(r))).mod(n);
                } else {
                    s = Constants.BIG_ZERO;
                }
            } while (s.equals(Constants.BIG_ZERO) || r.equals(Constants.BIG_ZERO));

            // asn1 encode r and s
            return SignatureFormater.getSignature(r, s);
        } finally {
            // Clearing here also runs on exceptions, so a failed sign does not leak data into the
            // next one.
            dataBuffer_.reset();
        }
    }

    protected void engineSetParameter(String param,
            Object value) throws InvalidParameterException {
        // No parameters are supported; every call throws.
        throw new InvalidParameterException("Not Implemented");
    }

    protected void engineInitVerify(PublicKey publicKey)
            throws InvalidKeyException {
        // The key is converted and validated before the buffer is cleared, so a rejected key
        // leaves the previous state untouched.
        publicKey_ = Utils.getECPublicKey(publicKey);
        publicKey_.validatePublicKey();
        dataBuffer_.reset();
    }

    protected void engineInitSign(PrivateKey privateKey,
            SecureRandom random) throws InvalidKeyException {
        // The random is stored before delegating; a null here is replaced by the default source
        // when signing.
        secureRandom_ = random;
        engineInitSign(privateKey);
    }

    protected void engineInitSign(PrivateKey privateKey)
            throws InvalidKeyException {
        // secureRandom_ is left unchanged, so a random from an earlier init or from setRandom
        // stays in use.
        privateKey_ = Utils.getECPrivateKey(privateKey);
        dataBuffer_.reset();
    }

    protected Object engineGetParameter(String param)
            throws InvalidParameterException {
        throw new InvalidParameterException("Not Implemented");
    }

    /**
     * Registers the algorithm name RawECDSA with the Signature base class.
     */
    public RawECDSA() {
        super("RawECDSA");
    }

}
