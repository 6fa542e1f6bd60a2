package iaik.security.ecc.math.field;

import iaik.security.ecc.ECCException;

/**
 * This exception will be thrown if some error occurs
 * during the use of the field-arithmetics
 * 
 *  
 */
public class FieldException extends ECCException {
	
	protected static final String HEADER = "An Exception during the field arithmetics occured";
	
	public FieldException(String message) {
		// Every message gets the fixed header and a newline in front.
		super(HEADER + '\n' + message);
	}

}
