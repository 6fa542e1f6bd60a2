/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.utils.InternalErrorException;

/**
 * An AlgorithmIdentifier: an algorithm OID and its optional parameters.
 */
public class AlgorithmID implements Cloneable {

  /**
   * The EC public key algorithm, id-ecPublicKey.
   */
  public static final AlgorithmID ecdsa = new AlgorithmID(new ObjectID("1.2.840.10045.2.1"), null);

  private ObjectID algorithm_;
  private ASN1Object parameter_;

  public AlgorithmID(ObjectID algorithm, ASN1Object parameter) {
    algorithm_ = algorithm;
    parameter_ = parameter;
  }

  /**
   * Reads an AlgorithmIdentifier SEQUENCE.
   */
  public AlgorithmID(ASN1Object obj) {
    this((ObjectID) obj.getComponentAt(0),
         obj.countComponents() > 1 ? obj.getComponentAt(1) : null);
  }

  public ASN1Object getParameter() {
    return parameter_;
  }

  public void setParameter(ASN1Object parameter) {
    parameter_ = parameter;
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalErrorException(e);
    }
  }

  /**
   * Returns the AlgorithmIdentifier SEQUENCE; absent parameters are left out.
   */
  public ASN1Object toASN1Object() {
    SEQUENCE seq = new SEQUENCE();
    seq.addComponent(algorithm_);
    if (parameter_ != null) {
      seq.addComponent(parameter_);
    }
    return seq;
  }
}
