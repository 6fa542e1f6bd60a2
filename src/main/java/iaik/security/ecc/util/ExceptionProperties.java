package iaik.security.ecc.util;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * This class loads the property file where all exception descriptions of the
 * ECC classes are defined.
 */
public class ExceptionProperties
{
    /**
     * The handle of the property file.
     */
    private Properties properties_;

    /**
     * If this flag is set the property file will be loaded from the harddrive,
     * otherwise the hard-coded texts are taken.
     */
    private boolean loadFromFile;

    /**
     * The strings to be mapped to the exceptions.
     */
    private String[] keyNames_;

    /**
     * The hardcoded exceptions.
     */
    private String[] exceptionDescriptions_;

    /**
     * The singleton instance of this class.
     */
    private static ExceptionProperties instance_;

    /**
     * The name of the file to load.
     */
    protected static String PROPERTY_FILE_NAME = "Exceptions.Props";

    /**
     * Getter for the properties.
     *
     * @param key (String) The name of the property to load.
     * @return (String) The property, mapped to this key.
     */
    private String getProp( String key )
    {
        // A key that is not in the table gives null from getProperty, not the text below.
        if( properties_ != null )
            return properties_.getProperty( key );
        return "Failed to open the property file\nNo further exception descriptions available"; 
    }

    /**
     * This constructor will not be called directly from within programs.
     * A singleton object will be instantiated instead.
     */
    protected ExceptionProperties()
    {
        // Parallel to exceptionDescriptions_: key i gets description i, so both arrays must keep
        // the same length and order (20 entries each).
        keyNames_ = new String[]{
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

        exceptionDescriptions_ = new String[]{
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

        // This is always false here, so the descriptions come from the hard-coded arrays and no
        // file is read.
        loadFromFile = false;

        properties_ = new Properties();
        // The try/catch is the whole then-branch, so the else below belongs to this if.
        if( loadFromFile )
         try
         {
            // A relative name is resolved against the working directory. On any failure the table
            // stays empty, so every lookup returns null.
            properties_.load( new FileInputStream( PROPERTY_FILE_NAME ) );
         } catch( Exception e )
         {
        	 System.err.println( "Failed to open the property file\nNo exception descriptions will be available" );
         }
        else
            for( int i = 0; i < keyNames_.length ; i++ )
            {
                properties_.put( keyNames_[i], exceptionDescriptions_[i] );
            }
    }

    /**
     * Delivers the description for the keyName, or null if no description
     * is known for it.
     *
     * @param keyName   (String)    The name of the property to load.
     * @return          (String)    The exception description that belongs to
     *                              the given key.
     */
    public static String getDescription( String keyName )
    {
        // The instance is created on the first call and reused by later ones.
        if( instance_ == null ) instance_ = new ExceptionProperties();
        return instance_.getProp( keyName );
    }
}
