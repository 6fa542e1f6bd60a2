/*
 * Stand-in for the ASN.1 part of the maker's ASN.1, X.509 and PKCS#8 toolkit, which no
 * registry serves: only the members that the provider calls.
 */
package iaik.asn1;

import java.util.Hashtable;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * The ASN.1 OBJECT IDENTIFIER type; its value is the dotted string. Object IDs are equal when
 * their OIDs are; a name may be registered for an OID.
 */
public class ObjectID extends ASN1Object {

  private static Hashtable registeredNames_ = new Hashtable();

  private String id_;

  public ObjectID(String id) {
    super(ASN.ObjectID);
    id_ = id;
  }

  /**
   * Creates an object ID and registers the given name for its OID.
   */
  public ObjectID(String id, String name) {
    this(id);
    registeredNames_.put(id, name);
  }

  public static ObjectID getObjectID(String id) {
    return new ObjectID(id);
  }

  public static boolean hasRegisteredName(String id) {
    return registeredNames_.containsKey(id);
  }

  public static String getRegisteredName(String id) {
    return (String) registeredNames_.get(id);
  }

  /**
   * Returns the dotted OID string.
   */
  public String getID() {
    return id_;
  }

  public Object getValue() {
    return id_;
  }

  public boolean equals(Object obj) {
    return (obj instanceof ObjectID) && id_.equals(((ObjectID) obj).id_);
  }

  public int hashCode() {
    return id_.hashCode();
  }

  public String toString() {
    return id_;
  }

  ASN1Primitive toASN1Primitive() {
    return new ASN1ObjectIdentifier(id_);
  }
}
