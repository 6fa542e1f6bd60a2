/*
 * Holds ECDSA domain parameters built from an ECCParameterSpec, from another ECDSAParams, or by
 * parsing an ASN.1 SEQUENCE, and writes them back either as a bare named-curve OID or as an
 * explicit SEQUENCE. The parsing constructor reads components in the same order toASN1Object
 * writes them: version, field, curve, point encoding, r, then an optional k. The static
 * DEFAULT_OID_ENCODING flag is shared by every instance and picks between the two forms each time
 * toASN1Object runs. Equality and hashing look only at g_ and r_.
 */
package iaik.security.ecc.ecdsa;

import iaik.asn1.ASN1Object;
import iaik.asn1.ConstructedType;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.security.ecc.ECCException;
import iaik.security.ecc.interfaces.ECDSAParams;
import iaik.security.ecc.math.ecgroup.AffineCoordinate;
import iaik.security.ecc.math.ecgroup.CoordinateTypes;
import iaik.security.ecc.math.ecgroup.ECGroupFactory;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.field.BinaryFieldFactory;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeFieldFactory;
import iaik.security.ecc.spec.ECCParameterSpec;

import java.math.BigInteger;
import java.security.InvalidParameterException;

public class ECDSAParameter implements ECDSAParams {

    protected BigInteger s_;

    protected BigInteger r_;

    protected String oid_;

    protected BigInteger k_;

    protected ECPoint g_;

    protected BigInteger c_;

    /**
     * Static and mutable, so setDefaultOIDEncoding changes the result of every later toASN1Object
     * call in the process, including the parameter encoding an ECPrivateKey captures when it is
     * constructed.
     */
    protected static boolean DEFAULT_OID_ENCODING = true;

    /**
     * Written as the first element of the explicit encoding; the parsing constructor rejects any
     * other value there.
     */
    public static final INTEGER ECDSA_PARAMETER_VERSION = new INTEGER(1);

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("BasePoint: ").append(g_.toString()).append("\nOrder: ")
                .append(r_.toString()).append("\nCurve: ").append(
                        g_.getCurve().toString());
        return sb.toString();
    }

    public ASN1Object toASN1Object() {
        // The OID form is used only when the flag is on and oid_ is set, which happens only
        // through a parameter spec or a copied ECDSAParams; parameters parsed from ASN.1 or built
        // from a point and order always take the explicit SEQUENCE.
        if ( DEFAULT_OID_ENCODING && (oid_ != null) ) {
            return ObjectID.getObjectID( oid_ );
        } else {
            ConstructedType seq = new SEQUENCE();
            seq.addComponent( ECDSA_PARAMETER_VERSION );
            seq.addComponent( g_.getCurve().getField().toASN1Object() );
            seq.addComponent( g_.getCurve().toASN1Object() );
            seq.addComponent( g_.toASN1Object() );
            seq.addComponent( new INTEGER( r_ ) );
            // Omitting k leaves five components, and the parsing constructor tells the two layouts
            // apart by that count.
            if (k_ != null) {
                seq.addComponent( new INTEGER( k_ ) );
            }
            return seq;
        }
    }

    /**
     * Sums the hashes of the same two fields equals compares, so equal objects hash alike; k_ and
     * oid_ play no part.
     */
    public int hashCode() {
        return g_.hashCode() + r_.hashCode();
    }

    public BigInteger getS() {
        return s_;
    }

    public BigInteger getR() {
        return r_;
    }

    public String getOID() {
        return oid_;
    }

    public BigInteger getK() {
        return k_;
    }

    /**
     * ECPrivateKey.getPublicKey calls multiply on the point returned here, and this returns
     * g_.clone() rather than the g_ object itself.
     */
    public ECPoint getG() {
        return ( ECPoint ) g_.clone();
    }

    public BigInteger getC() {
        return c_;
    }

    /**
     * Parameters that differ only in k_ or oid_ compare equal.
     */
    public boolean equals(Object obj) {
        if ( !(obj instanceof ECDSAParameter)) {
            return false;
        }

        ECDSAParameter o = ( ECDSAParameter ) obj;
        return g_.equals( o.getG() ) && r_.equals( o.getR() );
    }

    /**
     * Package-private constructors leave oid_ null, so objects made by them always encode
     * explicitly.
     */
    ECDSAParameter(ECPoint g, BigInteger r, BigInteger k) {
        g_ = g;
        r_ = r;
        k_ = k;
    }

    ECDSAParameter(ECPoint g, BigInteger r) {
        g_ = g;
        r_ = r;
    }

    /**
     * Copies the OID as well, so the copy can still encode as a named curve.
     */
    ECDSAParameter(ECDSAParams p) {
        g_ = p.getG();
        r_ = p.getR();
        k_ = p.getK();
        oid_ = p.getOID();
    }

    /**
     * Expects the explicit SEQUENCE with at least five components; any failure inside, including
     * this constructor's own InvalidParameterException and cast or index errors from a malformed
     * structure, is caught below and rethrown as one InvalidParameterException whose message
     * appends the cause.
     */
    public ECDSAParameter(ASN1Object o) throws InvalidParameterException {

        try {
            int count = o.countComponents();
            if ( count < 5 ) {
                throw new InvalidParameterException( "Invalid ECDSA Domain Parameters" );
            }
            if ( !( ( BigInteger ) ( ( o.getComponentAt( 0 ) ).getValue() ) )
                    .equals( ECDSA_PARAMETER_VERSION.getValue() ) ) {
                throw new InvalidParameterException(
                        "No ECDSA Domain Parameter: wrong parameter version" );
            }

            // The first element of the field SEQUENCE is an OID choosing the field type: one OID
            // builds a prime field from the INTEGER that follows, the other a binary field
            // described by degree m, a basis OID and coefficients.
            SEQUENCE field = ( SEQUENCE ) o.getComponentAt( 1 );
            Field algField;
            if ( field.getComponentAt( 0 )
                    .equals( new ObjectID( "1.2.840.10045.1.1" ) ) ) {
                algField = PrimeFieldFactory.getInstance( ( BigInteger ) field
                        .getComponentAt( 1 ).getValue() ).getField();
            } else if ( field.getComponentAt( 0 )
                    .equals( new ObjectID( "1.2.840.10045.1.2" ) ) ) {
                SEQUENCE fieldData = ( SEQUENCE ) field.getComponentAt( 1 );
                BigInteger m = ( BigInteger ) fieldData.getComponentAt( 0 ).getValue();
                ObjectID baseRep = ( ObjectID ) fieldData.getComponentAt( 1 );
                BigInteger[] coeff = null;
                // Of the three basis OIDs, the first is rejected, the second carries one
                // coefficient and the third a SEQUENCE of three, so coeff ends with one or three
                // entries.
                if ( baseRep
                        .equals( new ObjectID( "1.2.840.10045.1.2.3.1" ) ) ) {
                    throw new InvalidParameterException(
                            "GNB base representations not supported" );
                } else if ( baseRep.equals( new ObjectID(
                        "1.2.840.10045.1.2.3.2" ) ) ) {
                    // tpb
                    coeff = new BigInteger[]{( BigInteger ) fieldData
                            .getComponentAt( 2 ).getValue()};

                } else if ( baseRep.equals( new ObjectID(
                        "1.2.840.10045.1.2.3.3" ) ) ) {
                    // ppb
                    coeff = new BigInteger[3];
                    SEQUENCE ppb = ( SEQUENCE ) fieldData.getComponentAt( 2 );
                    coeff[0] = ( BigInteger ) ppb.getComponentAt( 0 ).getValue();
                    coeff[1] = ( BigInteger ) ppb.getComponentAt( 1 ).getValue();
                    coeff[2] = ( BigInteger ) ppb.getComponentAt( 2 ).getValue();

                } else {
                    throw new InvalidParameterException( "unknown base representation" );
                }

                // m must stay below Integer.MAX_VALUE so that m.intValue() + 1 below cannot
                // overflow; each coefficient must lie strictly between 0 and m, so it sets a bit
                // under the top one.
                if ( m.signum() <= 0
                        || m.compareTo( BigInteger.valueOf( Integer.MAX_VALUE ) ) >= 0 ) {
                    throw new InvalidParameterException( "invalid field degree" );
                }
                for (int i = 0; i < coeff.length; i++) {
                    if ( coeff[i] == null || coeff[i].signum() <= 0
                            || coeff[i].compareTo( m ) >= 0 ) {
                        throw new InvalidParameterException(
                                "invalid reduction polynomial coefficient" );
                    }
                }

                // construct the polynomial
                int bl = m.intValue() + 1;
                // The polynomial is an int array with bit i of the whole array standing for x^i,
                // low words first, so m + 1 bits need ceil((m + 1) / 32) ints; for m = 163, bl =
                // 164, blocks = 5, mod = 4 and len = 6.
                int blocks = bl >>> 5;
                int mod = bl & 31; // %32
                int len = blocks;
                if ( mod != 0 ) {
                    len++;
                }
                int mod_add = 0;
                int[] arr = new int[len];

                // x^m
                arr[0] = 1;
                // arr[0] = 1 above sets the constant term; x^m goes into the last int at bit m mod
                // 32, which is 31 when m + 1 is a multiple of 32. For m = 163, mod_add = 3, and 5
                // * 32 + 3 = 163.
                mod_add = ( mod - 1 < 0 ) ? 31 : mod - 1;
                arr[arr.length - 1] |= ( 1 << mod_add );

                for (int i = 0; i < coeff.length; i++) {
                    // Each coefficient c sets bit c, in int c / 32 at bit c mod 32; c = 7 sets
                    // arr[0] bit 7, and c = 40 gives mod 41, blocks 1, mod_add 8.
                    mod = coeff[i].intValue() + 1;
                    blocks = ( mod - 1 ) >>> 5;

                    mod_add = ( mod & 31 ) - 1;
                    if ( mod_add < 0 ) {
                        mod_add = 31;
                    }
                    arr[blocks] |= ( 1 << mod_add );
                }

                algField = BinaryFieldFactory.getInstance( arr ).getField();

            } else {
                throw new InvalidParameterException( "Unknown field oid" );
            }
            // A sixth component is read as k; with five, k_ is null, matching toASN1Object, which
            // writes k only when present.
            if ( count == 6 ) {
                k_ = ( BigInteger ) o.getComponentAt( 5 ).getValue();
            } else {
                k_ = null;
            }

            // a and b arrive as OCTET STRINGs and become elements of the field parsed above, so
            // the field must be decoded before the curve.
            SEQUENCE ec = ( SEQUENCE ) o.getComponentAt( 2 );
            FieldElement a = algField.newElement( ( byte[] ) ( ( OCTET_STRING ) ec
                    .getComponentAt( 0 ) ).getValue() );
            FieldElement b = algField.newElement( ( byte[] ) ( ( OCTET_STRING ) ec
                    .getComponentAt( 1 ) ).getValue() );
            EllipticCurve curve = ECGroupFactory.getInstance().getDefault( a, b, null );

            OCTET_STRING os = ( OCTET_STRING ) ( o.getComponentAt( 3 ) );
            // The base point is decoded from its octet encoding on this curve; r is read last,
            // from component 4.
            g_ = new ECPoint( ( byte[] ) os.getValue(), curve );

            if ( curve.isPrecomputationEnabled() ) {
                ( ( ECPoint ) g_.clone() ).precomputePoints();
            }
            r_ = ( BigInteger ) o.getComponentAt( 4 ).getValue();

        } catch (Exception e) {
            throw new InvalidParameterException("Invalid ECDSA domain parameters" + e);
        }
    }

    protected ECDSAParameter() {}

    /**
     * r is handed to the curve factory together with a, b and the coordinate type, and the base
     * point is created on the resulting curve from the affine coordinates Gx and Gy.
     */
    public ECDSAParameter(ECCParameterSpec cp, int coord) throws ECCException {

        if ( cp == null ) {
            throw new ECCException( "ECCException.1" );
        }
        r_ = cp.getR();
        k_ = cp.getK();
        oid_ = cp.getOID();

        EllipticCurve curve = ECGroupFactory.getInstance().getCurve( cp.getA(),
                cp.getB(), r_, coord );
        g_ = curve.newPoint( new AffineCoordinate( cp.getGx(), cp.getGy() ) );

        if ( curve.isPrecomputationEnabled() ) {
            ( ( ECPoint ) g_.clone() ).precomputePoints();
        }
    }

    public ECDSAParameter(ECCParameterSpec cp) throws ECCException {
        // A null cp throws NullPointerException here while cp.getA() is evaluated, before the
        // two-argument constructor's own null check is reached.
        this( cp, CoordinateTypes.getDefaultCoordinates( cp.getA().getField()
                .getFieldId() ) );
    }

    /**
     * Enables/disables the encoding of ECDSA parameter as OID, if there's a
     * OID for the named curve.
     * 
     * @param enable
     *            if true (default), enables it, disables it otherwise.
     */
    public static void setDefaultOIDEncoding(boolean enable) {
        DEFAULT_OID_ENCODING = enable;
    }

    /**
     * Returns the default encoding state of ECDSA parameters.
     * 
     * @return the default encoding state of ECDSA parameters.
     */
    public static boolean getDefaultOIDEncoding() {
        return DEFAULT_OID_ENCODING;
    }

}
