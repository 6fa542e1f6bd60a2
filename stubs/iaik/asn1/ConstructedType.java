/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

import java.util.Vector;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

/**
 * An ASN.1 type made of an ordered list of components.
 */
public abstract class ConstructedType extends ASN1Object {

  protected Vector components_ = new Vector();

  protected ConstructedType(ASN asnType) {
    super(asnType);
  }

  /**
   * Appends a component.
   */
  public void addComponent(ASN1Object component) {
    components_.addElement(component);
  }

  public int countComponents() {
    return components_.size();
  }

  public ASN1Object getComponentAt(int index) {
    return (ASN1Object) components_.elementAt(index);
  }

  public Object getValue() {
    return components_;
  }

  ASN1Primitive toASN1Primitive() {
    ASN1EncodableVector v = new ASN1EncodableVector();
    for (int i = 0; i < components_.size(); i++) {
      v.add(getComponentAt(i).toASN1Primitive());
    }
    return new DERSequence(v);
  }
}
