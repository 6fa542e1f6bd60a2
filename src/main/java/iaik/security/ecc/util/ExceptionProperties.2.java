package iaik.security.ecc.util;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Holds one description per exception key; getDescription creates the single shared instance on
 * its first call and reuses it afterwards.
 */
public class ExceptionProperties {

	private Properties properties_;
	private boolean loadFromFile;
	
	/**
	 * keyNames_ and exceptionDescriptions_ are paired by index, so both arrays must keep the same
	 * length and order: keyNames_[i] maps to exceptionDescriptions_[i].
	 */
	private String [] keyNames_ = { 
		"SimpleFieldFactory.1",
		"FieldFactory.1",
		"ClassProperties.1",
		"ClassProperties.2",
		"SimpleECGroupFactory.1",
		"Transforms.1",
		"Transforms.2",
		"Transforms.3",
		"ECGroupFactory.1",
		"ECPoint.1",
		"ECPoint.2",
		"FieldException.1",
		"SquareRoot.1",
		"SquareRoot.2",
		"ECCParameterFactory.1",
		"Octet2Point.1",
		"Octet2Point.2",
		"Octet2Point.3",
		"Octet2Point.4",
		"ECCException.1"
	};

	private String [] exceptionDescriptions_ = {
		"Please specify a correct creation parameter for the field",
		"Couldn't get an Instance of the specified field factory",
		"Couldn't load the property file: Classes.Props",
		"No implementing factory class specified",
		"Unknown or not yet implemented field id",
		"Invalid compressed point (square root doesn't exist)",
		"Point compression or hybrid form not supported",
		"Can't decompress point. Invalid y bit",
		"Couldn't get an instance of the group factory",
		"Unknown field id for point decompression",
		"Invalid EC Point",
		"irreducible is neiter trinomial nor pentamonial",
		"No square root algorithm implemented for this field",
		"Can't generate a Lucas sequence with k less or equal to",
		"You must specify either oid or ecc parameter name",
		"Invalid octet representation for the ec point",
		"Point not on the elliptic curve",
		"invalid octet string",
		"Can't find class for point decompression",
		"Parameter mustn't be null"
	};
	
	static private ExceptionProperties instance_ = null;
	
	protected static String PROPERTY_FILE_NAME = "Exceptions.Props";

	public static String getDescription(String propName) {
		if(instance_ == null) {
			instance_ = new ExceptionProperties();
		}
		return instance_.getProp(propName);
	}
	
	private String getProp(String propName) {
		if(properties_ != null) {
			// A key with no entry yields null.
			return properties_.getProperty(propName);
		}
		return "Failed to open the property file\n"+
				"No further exception descriptions available";
	}
	
	protected ExceptionProperties() {
		loadFromFile = false;
		properties_ = null;
		properties_ = new Properties();
		// With loadFromFile set to false just above, the entries come from the two arrays.
		if(loadFromFile) {
			try {
				// The path is resolved against the working directory. If loading fails,
				// properties_ stays an empty, non-null table, so getProp returns null for every
				// key.
				properties_.load(new FileInputStream(PROPERTY_FILE_NAME));
			} catch(Exception e) {
				System.err.println("Failed to open the property file\n"+
									"No exception descriptions will be available");
			}
		} else {
			for(int i=0; i<keyNames_.length; i++) {
				properties_.put(keyNames_[i],exceptionDescriptions_[i]);
			}
		}
	}	
}
