package iaik.security.ecc.math.field;

import iaik.security.ecc.parameter.ECCParameters;
import iaik.security.ecc.util.Utils;

import java.math.BigInteger;
import java.util.Hashtable;

/**
 * This class is a factory for FieldElements belonging
 * to a certain ECCPrimeField with a dedicated fieldModulus
 * 
 *  
 */

public abstract class PrimeFieldFactory implements FieldFactory {
	
	
	/******************************************************/
	/*****                   fields                   ******/
	/******************************************************/
	

	protected BigInteger modulus_ = null;



	/** the hashmap holds all defined factories indizied by their modulus*/
	private static Hashtable factoryInstances_ = new Hashtable();

	/**
	 * P521FieldImpl passes p521_ to its superclass as its modulus.
	 */
	protected static final BigInteger p521_ = ECCParameters.PRIME_P[9], 
		p384_ = ECCParameters.PRIME_P[8], 
		p256_ = ECCParameters.PRIME_P[7], 
		p224_ = ECCParameters.PRIME_P[3], 
		p192_ = ECCParameters.PRIME_P[0];	
	
	private static Class defaultFactory_;


	/******************************************************/
	/*****                static members              ******/
	/******************************************************/
	
	static {
        // The default class is chosen once, at class initialization. Later changes take effect
        // only through setDefaultFactory.
        if (Utils.isSpeedUpEnabled()) {
	        defaultFactory_ = FastPrimeFieldFactory.class;
        } else {
	        defaultFactory_ = SimplePrimeFieldFactory.class;
        }
	}

	/******************************************************/
	/*****                private methods              ******/
	/******************************************************/
    
	protected void setModulus(BigInteger modulus) {
        modulus_ = modulus;
	}

    public abstract Field getField();    
	   


	/******************************************************/
	/*****                public methods                    ******/
	/******************************************************/
    
	/**
	 * only for internal use
	 * define the factory-class to use
	 * if the modulus is null the default class is set,
	 * if the class is null the entry for the modulus is removed
	 */
	public static synchronized void setDefaultFactory(Class factoryClass, BigInteger modulus) throws FieldException {
		// A new default affects only moduli that have no cached factory yet.
		if (modulus == null) {
			defaultFactory_ = factoryClass; 
		}
	    else {
		  try {
			PrimeFieldFactory fieldFactory;
			
			if (factoryClass == null) {
				factoryInstances_.remove(modulus);
			}
		    else {
		    	// The class is instantiated immediately, but its modulus is set only when
		    	// getInstance returns it.
		    	fieldFactory = (PrimeFieldFactory) factoryClass.newInstance();
		    	factoryInstances_.put(modulus, fieldFactory);
		    }
		  }
		  catch (Exception e) {
		    throw new FieldException("PrimeFieldFactory.1");  
		  }
	    }
	}	
	
	/**
	 * Factories are cached per modulus by BigInteger equality, so equal moduli share one instance.
	 * Synchronization guards the shared table.
	 */
	public static synchronized FieldFactory getInstance(final BigInteger fieldSize) throws FieldException {
		if (fieldSize == null) 
			throw new FieldException("modulus undefined");
        try { 	      		
        		PrimeFieldFactory fieldFactory;
    
				/**
				 * we search the hashtable for a factory-instance
				 * if there is no factory defined already we create a new one
				 */
                if (!factoryInstances_.containsKey(fieldSize)) {
                	fieldFactory = (PrimeFieldFactory) PrimeFieldFactory.defaultFactory_.newInstance();
                	fieldFactory.setModulus(fieldSize);
					factoryInstances_.put(fieldSize, fieldFactory);
                }
                else {
                	fieldFactory = (PrimeFieldFactory) factoryInstances_.get(fieldSize);
                	// Sets the modulus on every lookup, so a factory registered through
                	// setDefaultFactory receives its modulus here.
                	fieldFactory.setModulus(fieldSize);
                }
                return fieldFactory;
        }
        catch (Exception e) {
        	// Instantiation and cast failures are all reported under this fixed message key.
        	throw new FieldException("PrimeFieldFactory.1");
        }
    }
		


}
