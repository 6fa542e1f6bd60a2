package iaik.security.ecc.math.field;

import java.util.Hashtable;

/**
 * this class is responsible for providing a factory for
 * ECCBinaryfield-elements
 * if there is no factory defined, a default-FieldFactory
 * will be returned
 * it is possible to define a factory for an irreducible polynomial
 *
 *
 */
public abstract class BinaryFieldFactory implements FieldFactory {
	
	
	/******************************************************/
	/*****                  fields                   ******/
	/******************************************************/
	

	protected int[] irreducible_ = null;

	/**
	 * Keys are int[] arrays, which hash and compare by identity, so only the same array object
	 * finds its earlier entry. The "default" key holds a Class.
	 */
	private static Hashtable factoryInstances_ = new Hashtable();

	
	/******************************************************/
	/*****                static members              ******/
	/******************************************************/
	
	static {
		// Registered during class initialization, before any getInstance call. getInstance
		// instantiates whatever Class is stored under this key.
		factoryInstances_.put("default", SimpleBinaryFieldFactory.class);
	}
	/******************************************************/
	/*****                private methods              ******/
	/******************************************************/


	protected void setIrreducible(int[] irreducible) {
		irreducible_ = irreducible;
	}

	
	public abstract Field getField();

	/******************************************************/
	/*****                public methods                    ******/
	/******************************************************/
	
	/**
	 * only for internal use
	 * define the factory-class to use
	 * if the class is null the entry for the polynomial is removed,
	 * if the polynomial is null the default class is set
	 */
	public static synchronized void setDefaultFactory(Class factoryClass, int[] irreducible) {
		// Removal matches by array identity, so a different array with equal contents stays in
		// place.
		if (factoryClass == null) {
			factoryInstances_.remove(irreducible);
			return;
		}
		if (irreducible == null) {
			factoryInstances_.put("default", factoryClass);				
			return;

		}
		factoryInstances_.put(irreducible, factoryClass);
		
	}
	/**
	 * This method produces a FieldFactory-instance for a given
	 * irreducible
	 */
	public static synchronized FieldFactory getInstance(final int[] irreducible) throws FieldException {
		if (irreducible == null) 
			throw new FieldException("irreducible polynomial undefined");
		try {
			FieldFactory f;
			/*
			 * we search the hashtable for a factory-instance
			 * if there is no factory defined already we create a new one
			 */
			if (!factoryInstances_.containsKey(irreducible)) {
				// The class needs a public no-argument constructor. The new factory keeps and is
				// cached under the caller's array.
				f = (FieldFactory) ((Class)factoryInstances_.get("default")).newInstance();
				((BinaryFieldFactory)f).setIrreducible(irreducible);
				factoryInstances_.put(irreducible, f);
			}
			else {
				f =  (FieldFactory) factoryInstances_.get(irreducible);
			}


			return f;
		}
		catch (Exception e) {
			// Any failure, including instantiation and cast errors, is reported with this fixed
			// message key.
			throw new FieldException("PrimeFieldFactory.1");
		}

	}

	
	
}
