package iaik.security.ecc.parameter;

import iaik.asn1.ObjectID;
import iaik.security.ecc.ECCException;
import iaik.security.ecc.spec.ECCParameterSpec;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A factory class to generate AlgorithmParameters and AlgorithmParameterSpecs
 * for ECC.
 * This class initially provides the prime and binary curves defined in
 * ECCParameters to choose from.
 */
public class ECCParameterFactory {

    /**
     * Gets curve parameters according to the OID.
     *
     * @param oid A String containing the OID.
     *
     * @return An AlgorithmParameterSpec object or null of the OID is unknown.
     */
    public ECCParameterSpec getParameterByOID (String oid)
    {
      // OID lookup is exact; unlike names, OIDs are not case-folded.
      return (ECCParameterSpec)oidToCurve_.get(oid);
    }

    /**
     * Gets curve parameters according to the Name.
     *
     * @param name A String containing the Name.
     *
     * @return An AlgorithmParameterSpec object or null of the name is unknown.
     */
    public ECCParameterSpec getParameterByName (String name)
    {
      if (name == null) {
          throw new NullPointerException("Parameter name must not be null");
      }
      // Names are stored lower-case, so lookup by name is case-insensitive.
      return (ECCParameterSpec)nameToCurve_.get(name.toLowerCase());
    }

    /**
     * Removes curve parameters according to the OID.
     *
     * @param oid A String containing the OID.
     *
     * @return the last Object defined with that OID, 
     *         or null of the oid is unknown.
     */
    public ECCParameterSpec removeECCParameterbyOID (String oid)
    {
      return (ECCParameterSpec)oidToCurve_.remove(oid);
    }

    /**
     * Removes curve parameters according to the Name.
     *
     * @param name A String containing the Name.
     *
     * @return an AlgorithmParameterSpec object or null of the name is unknown.
     */
    public ECCParameterSpec removeECCParameterbyName (String name)
    {
      // A null name throws NullPointerException here.
      return (ECCParameterSpec)nameToCurve_.remove(name.toLowerCase());
    }
        
    /**
     * Gets the names a curve parameters can be called by.
     *
     * @return An Enumeration object of Strings containing the names a parameter
     *         can be called by.
     */
    public Enumeration getNames ()
    {
      return nameToCurve_.keys();
    }

    /**
     * Clears all curve parameters registered by OID and by name.
     */
    public void clearAll ()
    {
      // Built-in curves do not come back after this; only deleteInstance followed by getInstance
      // reloads them.
      oidToCurve_.clear();
      nameToCurve_.clear();
    }
    
    /**
     * Adds a curve parameter specification to the name and OID mappings.
     */
    public void addECCParameter(String name, String oid, 
            int [] irrNum, BigInteger base, BigInteger order,
            int [] a, int [] b, int [] gx, int [] gy) throws ECCException {
        ECCParameterSpec spec = new ECCParameterSpec(irrNum, base, 
                order, a, b, gx, gy, oid);
        // The name must not be null, because toLowerCase runs before addToRepository checks it.
        addToRepository(name.toLowerCase(), oid, spec);
    }
    
    /**
     * Adds a curve parameter specification to the name and OID mappings.
     */
    public void addECCParameter(String name, String oid, 
            BigInteger prime, BigInteger base, BigInteger order, 
            BigInteger cofactor, BigInteger seed, BigInteger a, BigInteger b,
            BigInteger gx, BigInteger gy) throws ECCException {
   
        ECCParameterSpec spec = new ECCParameterSpec(prime, base, 
                order, cofactor, seed, a, b, gx, gy, oid);
        addToRepository(name.toLowerCase(), oid, spec);
    }    
   
    private void addToRepository(String name, String oid, ECCParameterSpec spec) 
            throws ECCException {
        // At least one key is required; an existing entry under the same name or OID is replaced.
        if (oid == null && name == null) {
            throw new ECCException("ECCParameterFactory.1");
        }
        if (name != null) {
            nameToCurve_.put(name, spec);
        }
        if (oid != null) {
            oidToCurve_.put(oid, spec);
        }
    }

    /**
     * Gets the instance of this class.
     *
     * @return  The unique instance of the ECCParameterFactory class.
     */
    public static synchronized ECCParameterFactory getInstance ()
    {
        // Lazy creation under the class lock, so init runs exactly once per instance.
        if (uniqueInstance_ == null) {
            uniqueInstance_ = new ECCParameterFactory();
            uniqueInstance_.init();
        }
        return uniqueInstance_;
    } // getInstance

    /**
     * Deletes the unique instance of this class.
     */
    public static synchronized void deleteInstance ()
    {
        // The next getInstance builds a fresh factory with only the default curves, dropping all
        // additions and removals; references to the old instance keep working on it.
        uniqueInstance_ = null;
    } // deleteInstance

    /**
     * Private constructor to assure that only one instance (the unique one)
     * is created.
     */
    private ECCParameterFactory ()
    {
        // nameToCurve_ is set by its field initializer, which runs before this body, so both maps
        // exist when init runs.
        oidToCurve_ = new Hashtable();
    } // ECCParameterFactory


    /**
     * Initializes the factory with standard parameters.
     */
    private void init() {
        // initialize all prime curves
        for (int i=0; i<ECCParameters.PRIME_NAMES.length; i++) {
            ECCParameterSpec spec = new ECCParameterSpec (
                    ECCParameters.PRIME_P[i], ECCParameters.PRIME_K[i],
                    ECCParameters.PRIME_R[i], ECCParameters.PRIME_S[i],
                    ECCParameters.PRIME_C[i], 
                    ECCParameters.PRIME_A[i], ECCParameters.PRIME_B[i], 
                    ECCParameters.PRIME_GX[i], ECCParameters.PRIME_GY[i],
                    ECCParameters.PRIME_OIDS[i]);

            String [] names = ECCParameters.PRIME_NAMES[i];
            for (int n=0; n<names.length; n++) {
                try {
                    // Null entries in a name list are skipped; all names of one curve map to the
                    // same spec object.
                    if (names[n] == null ) continue;
                    String name = names[n].toLowerCase();
                    String oid = ECCParameters.PRIME_OIDS[i];
                    addToRepository(name, oid, spec);
                    // An OID name is registered with ObjectID only when none exists yet for this
                    // OID.
                    if (ObjectID.hasRegisteredName(oid) == false) {
                        new ObjectID(oid, name);
                    }
                } catch (ECCException e) {
                    // A failure for one name is printed and does not stop loading the remaining
                    // names and curves.
                    e.printStackTrace();
                }
            }
        }
        
        // initialize all binary curves
        for (int i=0; i<ECCParameters.BINARY_NAMES.length; i++) {
            ECCParameterSpec spec = new ECCParameterSpec (
                    ECCParameters.BINARY_I[i], ECCParameters.BINARY_K[i],
                    ECCParameters.BINARY_R[i],
                    ECCParameters.BINARY_A[i], ECCParameters.BINARY_B[i], 
                    ECCParameters.BINARY_GX[i], ECCParameters.BINARY_GY[i],
                    ECCParameters.BINARY_OIDS[i]);
            String [] names = ECCParameters.BINARY_NAMES[i];
            for (int n=0; n<names.length; n++) {
                try {
                    if (names[n] == null ) continue;
                    String name = names[n].toLowerCase();
                    String oid = ECCParameters.BINARY_OIDS[i];
                    addToRepository(name, oid, spec);
                    if (ObjectID.hasRegisteredName(oid) == false) {
                        new ObjectID(oid, name);
                    }
                } catch (ECCException e) {
                    e.printStackTrace();
                }
                
            }
        }            
    }
    
    // contains all the named curves sorted by OID
    private Hashtable oidToCurve_;
    // contains all the named curves sorted by name
    private Hashtable nameToCurve_ = new Hashtable();

    // the unique instance of ECCParameterFactory
    private static ECCParameterFactory uniqueInstance_;

} // ECCParameterFactory
