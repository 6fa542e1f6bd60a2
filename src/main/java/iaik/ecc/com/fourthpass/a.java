package iaik.ecc.com.fourthpass;

import java.util.Hashtable;

/**
 * Loads a class whose fully qualified name may be hidden.
 *
 * A fully qualified class (fqc) is searched as follows:
 * Class.forName(fqc) is first tried. If this fails, we rotate the 
 * characters in fqc (by 11 places) and search _myTable for the resulting 
 * string. If found a new fqc is returned which can then be looked up by 
 * Class.forName().
 *
 * If the fqc is found in neither place, the original ClassNotFoundException
 * is thrown.
 */
public class a {

  private static Hashtable _myTable; static {
    Hashtable ht = new Hashtable();
    ht.put("", "iaik.ecc.com.fourthpass.a");
    ht.put("", "iaik.ecc.com.fourthpass.b");
    _myTable = ht;
  }

  private static final String rotateChars(String fqc) {
    char [] chars = fqc.toCharArray();
    for(int i=chars.length-1; i >= 0; --i) {
      char c = chars[i];
      if(c > 11 && (c | 0x7f) == 0x7f)
	chars[i] = (char)((c+11) & 0x7f);
    }
    return new String(chars);
  }
  
  /**
   * Returns the Class object associated with the class or interface with the
   * given string name. Tries Class.forname() first but if this fails,
   * then looks up the rotated fqc inside a table.
   * @param fullyQualifiedClassName fully qualified name of class whose
   *        Class object is to be returned
   * @exception ClassNotFoundException if the class is not found.
   */
  public static Class loadClass(String fullyQualifiedClassName) throws ClassNotFoundException {
    Class clz;
    try {
      clz = Class.forName(fullyQualifiedClassName);
    } catch(ClassNotFoundException cnfe) {
      fullyQualifiedClassName = rotateChars(fullyQualifiedClassName);
      fullyQualifiedClassName = (String)_myTable.get(fullyQualifiedClassName);
      if(fullyQualifiedClassName != null) 
        clz = Class.forName(fullyQualifiedClassName);
      else 
        throw cnfe;
    }
    return clz;
  }
}
