/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

import iaik.utils.InternalErrorException;

import java.io.IOException;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Null;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

/**
 * DER encoding and decoding of ASN.1 objects, handed on to bcprov.
 */
public class DerCoder {

  /**
   * Returns the DER encoding of the given object.
   */
  public static byte[] encode(ASN1Object obj) {
    try {
      return obj.toASN1Primitive().getEncoded(ASN1Encoding.DER);
    } catch (IOException e) {
      throw new InternalErrorException(e);
    }
  }

  /**
   * Decodes the given bytes. An ASN.1 NULL is returned as null.
   *
   * @exception CodingException if the bytes are no ASN.1 encoding of a supported type
   */
  public static ASN1Object decode(byte[] encoding) throws CodingException {
    try {
      return toASN1Object(ASN1Primitive.fromByteArray(encoding));
    } catch (IOException e) {
      throw new CodingException(e.toString());
    } catch (RuntimeException e) {
      throw new CodingException(e.toString());
    }
  }

  private static ASN1Object toASN1Object(ASN1Primitive p) throws CodingException {
    if (p instanceof ASN1Sequence) {
      SEQUENCE seq = new SEQUENCE();
      for (Enumeration e = ((ASN1Sequence) p).getObjects(); e.hasMoreElements(); ) {
        seq.addComponent(toASN1Object(((ASN1Encodable) e.nextElement()).toASN1Primitive()));
      }
      return seq;
    } else if (p instanceof ASN1Integer) {
      return new INTEGER(((ASN1Integer) p).getValue());
    } else if (p instanceof ASN1OctetString) {
      return new OCTET_STRING(((ASN1OctetString) p).getOctets());
    } else if (p instanceof ASN1BitString) {
      return new BIT_STRING(((ASN1BitString) p).getBytes());
    } else if (p instanceof ASN1ObjectIdentifier) {
      return new ObjectID(((ASN1ObjectIdentifier) p).getId());
    } else if (p instanceof ASN1TaggedObject) {
      ASN1TaggedObject tagged = (ASN1TaggedObject) p;
      return new CON_SPEC(tagged.getTagNo(),
                          toASN1Object(tagged.getExplicitBaseObject().toASN1Primitive()));
    } else if (p instanceof ASN1Null) {
      return null;
    }
    throw new CodingException("Unsupported ASN.1 type " + p.getClass().getName());
  }
}
