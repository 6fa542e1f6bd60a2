/*
 * Runs one pass over the provider and prints each outcome. It registers the providers, makes two
 * key pairs on the same curve, and signs a message with Alice's private key. It then sends her
 * public key through its encoding and back, and verifies the signature with the decoded key. Last,
 * both parties derive an ECDH secret. Mismatches are printed as text rather than thrown.
 */
import iaik.security.ecc.provider.ECCProvider;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Installs the ECC provider and uses it through java.security and javax.crypto:
 * P-256 key pairs, a SHA256withECDSA signature, a public key through its X.509
 * encoding and back, and an ECDH key agreement.
 */
public class ECCExample {

  public static void main(String[] args) throws Exception {
    // getInstance with a provider name throws NoSuchProviderException when no installed provider
    // has that name, so the registration has to come before every "IAIK_ECC" lookup below.
    ECCProvider.addAsProvider();
    // bcprov serves the RIPEMD160 and WHIRLPOOL digests of the signature algorithms
    Security.addProvider(new BouncyCastleProvider());

    KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDSA", "IAIK_ECC");
    // Only a size in bits is given, no domain parameters, so both pairs come from the same
    // generator settings; ECDH below needs both keys on one curve.
    generator.initialize(256);
    KeyPair alice = generator.generateKeyPair();
    KeyPair bob = generator.generateKeyPair();
    System.out.println("Generated two P-256 key pairs");

    byte[] message = "Elliptic curves over prime fields".getBytes("UTF-8");
    Signature signer = Signature.getInstance("SHA256withECDSA", "IAIK_ECC");
    signer.initSign(alice.getPrivate());
    signer.update(message);
    byte[] signature = signer.sign();
    // The length can vary between runs because DER writes r and s as minimal signed integers.
    System.out.println("SHA256withECDSA signature: " + signature.length + " bytes (DER)");

    KeyFactory keyFactory = KeyFactory.getInstance("ECDSA", "IAIK_ECC");
    byte[] encoded = alice.getPublic().getEncoded();
    // The decoded key, not the original, verifies the signature below, so a faulty round trip
    // shows up there too.
    PublicKey decoded = keyFactory.generatePublic(new X509EncodedKeySpec(encoded));
    System.out.println("Public key through X.509 (" + encoded.length + " bytes) and back: "
      + (decoded.equals(alice.getPublic()) ? "equal" : "NOT EQUAL"));

    Signature verifier = Signature.getInstance("SHA256withECDSA", "IAIK_ECC");
    verifier.initVerify(decoded);
    verifier.update(message);
    System.out.println("Signature verified with the decoded key: " + verifier.verify(signature));

    KeyAgreement aliceAgreement = KeyAgreement.getInstance("ECDH", "IAIK_ECC");
    aliceAgreement.init(alice.getPrivate());
    // true marks the last phase; a two-party agreement has only this one, and generateSecret may
    // only follow it.
    aliceAgreement.doPhase(bob.getPublic(), true);
    byte[] aliceSecret = aliceAgreement.generateSecret();
    KeyAgreement bobAgreement = KeyAgreement.getInstance("ECDH", "IAIK_ECC");
    bobAgreement.init(bob.getPrivate());
    bobAgreement.doPhase(alice.getPublic(), true);
    byte[] bobSecret = bobAgreement.generateSecret();
    System.out.println("ECDH secret of Alice: " + toHex(aliceSecret));
    System.out.println("ECDH secret of Bob:   " + toHex(bobSecret));
    System.out.println("The secrets are " + (Arrays.equals(aliceSecret, bobSecret) ? "equal" : "DIFFERENT"));
  }

  private static String toHex(byte[] bytes) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      // OR-ing 0x100 forces three hex digits and substring(1) keeps the low two. For example, byte
      // 0x0a gives "10a", then "0a", so leading zeros are kept.
      sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1));
    }
    return sb.toString();
  }
}
