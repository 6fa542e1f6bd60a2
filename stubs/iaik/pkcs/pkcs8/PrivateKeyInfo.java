/*
 * Stand-in for the PKCS#8 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.pkcs.pkcs8;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.util.Arrays;

/**
 * A private key held as a PKCS#8 PrivateKeyInfo: version 0, the algorithm ID and the key bytes,
 * which the subclass encodes and decodes.
 */
public abstract class PrivateKeyInfo implements PrivateKey {

  protected AlgorithmID private_key_algorithm;

  private byte[] encoded_;

  protected PrivateKeyInfo() {
  }

  public PrivateKeyInfo(byte[] encoding) throws InvalidKeyException {
    try {
      ASN1Object obj = DerCoder.decode(encoding);
      private_key_algorithm = new AlgorithmID(obj.getComponentAt(1));
      decode((byte[]) obj.getComponentAt(2).getValue());
    } catch (CodingException e) {
      throw new InvalidKeyException(e.toString());
    } catch (RuntimeException e) {
      throw new InvalidKeyException("Invalid private key info: " + e);
    }
    createPrivateKeyInfo();
  }

  public PrivateKeyInfo(InputStream is) throws IOException, InvalidKeyException {
    this(is.readAllBytes());
  }

  /**
   * Decodes the key bytes of the PrivateKeyInfo.
   */
  protected abstract void decode(byte[] keyBytes) throws InvalidKeyException;

  /**
   * Returns the key bytes of the PrivateKeyInfo.
   */
  protected abstract byte[] encode();

  /**
   * Builds the DER encoding from the algorithm ID and the key bytes.
   */
  protected void createPrivateKeyInfo() {
    SEQUENCE seq = new SEQUENCE();
    seq.addComponent(new INTEGER(0));
    seq.addComponent(private_key_algorithm.toASN1Object());
    seq.addComponent(new OCTET_STRING(encode()));
    encoded_ = DerCoder.encode(seq);
  }

  public byte[] getEncoded() {
    return (byte[]) encoded_.clone();
  }

  public String getFormat() {
    return "PKCS#8";
  }

  /**
   * Private keys are equal when their encodings are.
   */
  public boolean equals(Object obj) {
    return (obj instanceof PrivateKeyInfo)
      && Arrays.equals(encoded_, ((PrivateKeyInfo) obj).encoded_);
  }

  public int hashCode() {
    return Arrays.hashCode(encoded_);
  }
}
