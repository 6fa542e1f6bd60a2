package iaik.security.ecc.spec;

import iaik.security.ecc.math.field.BinaryField;
import iaik.security.ecc.math.field.BinaryFieldFactory;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeField;
import iaik.security.ecc.math.field.PrimeFieldFactory;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Together with ECDSAParameter this class is use by the math package
 * to create pre-defined or custom Objects of the field classes and ECGroup.
 */
public class ECCParameterSpec implements AlgorithmParameterSpec
{

  /**
   * The value t; not set by the constructors.
   */
  protected int t_;

  /**
   * The optional value s.
   */
  protected BigInteger s_;

  /**
   * The order of the group point.
   */
  protected BigInteger r_;

  /**
   * The prime defining the field.
   */
  protected FieldElement p_;

  /**
   * The OID of the curve.
   */
  protected String oid_;

  /**
   * The co-factor of the group.
   */
  protected BigInteger k_;

  /**
   * The y value of the base point g.
   */
  protected FieldElement gy_;

  /**
   * The x value of the base point g.
   */
  protected FieldElement gx_;

  /**
   * The optional value c (only set for prime fields).
   */
  protected BigInteger c_;

  /**
   * The value b residing in the equation of the curve.
   */
  protected FieldElement b_;

  /**
   * The value a residing in the equation of the curve.
   */
  protected FieldElement a_;

  /**
   * Returns a String representation for this parameter
   *
   * @return this parameter as a String
   *
   */
  public String toString ()
  {
    // Only a, b, the base point and its order are printed. The fields p, k, s, c and the OID are
    // left out, and unset fields appear as "null".
    StringBuffer out = new StringBuffer();

    out.append( "The curve parameter a: \n" );
    out.append( "-----------------------\n" );
    out.append( a_ );
    out.append( "\n\n" );

    out.append( "The curve parameter b: \n" );
    out.append( "-----------------------\n" );
    out.append( b_ );
    out.append( "\n\n" );

    out.append( "The base point's x coordinate gx: \n" );
    out.append( "----------------------------------\n" );
    out.append( gx_ );
    out.append( "\n\n" );

    out.append( "The base point's y coordinate gy: \n" );
    out.append( "----------------------------------\n" );
    out.append( gy_ );
    out.append( "\n\n" );

    out.append( "The base point's order: \n" );
    out.append( "------------------------\n" );
    out.append( r_ );
    out.append( "\n\n" );

    return out.toString();
  }


	/**
	 *  This method returns S.
	 */
	public BigInteger getS() {
		// Null for binary-field specs, because the binary constructor never sets s_.
		return s_;
	}

	/**
	 *  This method returns R.
	 */
	public BigInteger getR() {
		return r_;
	}


	/**
	 *  This method returns P.
	 */
	public FieldElement getP() {
		return p_;
	}


	/**
	 * Gets the OID for this curve.
	 *
	 * @return (String) The OID for this curve.
	 *
	 */
	public String getOID()
	{
		return oid_;
	}



	/**
	 * This method returns K.
	 */
	public BigInteger getK() {
		return k_;
	}



	/**
	 * This method returns Gy.
	 */
	public FieldElement getGy() {
		return gy_;
	}

	/**
	 *  This method returns Gx.
	 */
	public FieldElement getGx() {
		return gx_;
	}
	
	
	/**
	 * This method returns C.
	 */
	public BigInteger getC() {
		// Null for binary-field specs; for prime-field specs it is whatever was passed, null
		// included.
		return c_;
	}
	
	
	/**
	 * This method returns B.
	 */
	public FieldElement getB() {
		return b_;
	}

	/**
	 *  This method returns A.
	 */
	public FieldElement getA() {
		return a_;
	}
	

   /**
    * Construct a DomainParameterSpec for a binary field from the input data.
    * The values s, c and t are left unset.
    *
    * @param p      The polynomial defining the binary field.
    * @param k      The cofactor of the point group.
    * @param r      The order of the base point.
    * @param ca     The value for the curve parameter A.
    * @param cb     The value for the curve parameter B.
    * @param gx     The value for the base points x.
    * @param gy     The value for the base points y.
    * @param oid    The OID of the curve.
    *
    * @exception RuntimeException
    *                    Throws this exception if an error during the creation
    *                    of the parameter takes place.
    */
    public ECCParameterSpec( int[] p, BigInteger k, BigInteger r, int[] ca, int[] cb,
                      int[] gx, int[] gy, String oid )
    {

      try
      {
        Field field;
        
        // The field is obtained first because every element below, p included, is created in it,
        // so all of them share one field.
        field = BinaryFieldFactory.getInstance( p ).getField();
        
        p_ = ((BinaryField)field).newElement( p );
        k_ = k;
        r_ = r;
        a_ = ((BinaryField)field).newElement( ca );
        b_ = ((BinaryField)field).newElement( cb );
        gx_ = ((BinaryField)field).newElement( gx );
        gy_ = ((BinaryField)field).newElement( gy );
        
		oid_ = oid;

      }
      catch( Throwable fe )
      {
    	  // Any Throwable, Errors included, is rethrown unchecked, with the cause's toString
    	  // appended directly after the text.
    	  throw new RuntimeException( "Could not create ECCParameterSpec" 
    			  + fe.toString() );
      }
      
    }

    /**
     *
     * Creates a new immutable EC Parameter Spec.
     *
     * @param p The prime defining the prime field.
     * @param k The cofactor.
     * @param r The order of the group point.
     * @param s The value s (optional).
     * @param c The value c (optional).
     * @param ca Curve parameter a.
     * @param cb Curve parameter b.
     * @param gx Group point x.
     * @param gy Group point y.
     * @param oid The OID of the curve.
     */
    public ECCParameterSpec( BigInteger p, BigInteger k, BigInteger r,
            BigInteger s, BigInteger c, BigInteger ca, BigInteger cb,
            BigInteger gx, BigInteger gy, String oid )
    {
        try
        {
			Field field;
			
			// Same order as the binary constructor: the prime field is obtained from p, then p, a,
			// b and the base point are created as its elements. k, r, s and c stay plain
			// BigIntegers, and s and c may be null.
			field = PrimeFieldFactory.getInstance( p ).getField();
			
			p_ = ((PrimeField)field).newElement( p );
			k_ = k;
			r_ = r;
			s_ = s;
			c_ = c;
			a_ = ((PrimeField)field).newElement( ca );
			b_ = ((PrimeField)field).newElement( cb );
			gx_ = ((PrimeField)field).newElement( gx );
			gy_ = ((PrimeField)field).newElement( gy );    	    	

			oid_ = oid;

        }
        catch( Throwable e )
        {
            throw new RuntimeException( "Could not create ECCParameterSpec" 
            		+ e.toString() + "\n" );
        }
    }
}
