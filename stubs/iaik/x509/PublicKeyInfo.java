/*
 * Stand-in for the X.509 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.x509;

import iaik.asn1.ASN1Object;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.util.Arrays;

/**
 * A public key held as an X.509 SubjectPublicKeyInfo: the algorithm ID and the key bytes, which
 * the subclass encodes and decodes.
 */
public abstract class PublicKeyInfo implements PublicKey {

  protected AlgorithmID public_key_algorithm;

  private byte[] encoded_;

  protected PublicKeyInfo() {
  }

  public PublicKeyInfo(byte[] encoding) throws InvalidKeyException {
    try {
      parse(DerCoder.decode(encoding));
    } catch (CodingException e) {
      throw new InvalidKeyException(e.toString());
    }
  }

  public PublicKeyInfo(InputStream is) throws IOException, InvalidKeyException {
    this(is.readAllBytes());
  }

  public PublicKeyInfo(ASN1Object obj) throws InvalidKeyException {
    parse(obj);
  }

  private void parse(ASN1Object obj) throws InvalidKeyException {
    try {
      public_key_algorithm = new AlgorithmID(obj.getComponentAt(0));
      decode((byte[]) obj.getComponentAt(1).getValue());
    } catch (RuntimeException e) {
      throw new InvalidKeyException("Invalid public key info: " + e);
    }
    createPublicKeyInfo();
  }

  /**
   * Decodes the key bytes of the SubjectPublicKeyInfo.
   */
  protected abstract void decode(byte[] keyBytes) throws InvalidKeyException;

  /**
   * Returns the key bytes of the SubjectPublicKeyInfo.
   */
  protected abstract byte[] encode();

  /**
   * Builds the DER encoding from the algorithm ID and the key bytes.
   */
  protected void createPublicKeyInfo() {
    SEQUENCE seq = new SEQUENCE();
    seq.addComponent(public_key_algorithm.toASN1Object());
    seq.addComponent(new BIT_STRING(encode()));
    encoded_ = DerCoder.encode(seq);
  }

  public byte[] getEncoded() {
    return (byte[]) encoded_.clone();
  }

  public String getFormat() {
    return "X.509";
  }

  /**
   * Public keys are equal when their encodings are.
   */
  public boolean equals(Object obj) {
    return (obj instanceof PublicKeyInfo)
      && Arrays.equals(encoded_, ((PublicKeyInfo) obj).encoded_);
  }
}
