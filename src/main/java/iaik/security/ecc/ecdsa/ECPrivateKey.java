/*
 * Represents an EC private key as a PKCS#8 PrivateKeyInfo whose inner private key is a SEQUENCE of
 * version 1, s_ as an OCTET STRING and, when a public point is known, that point as a BIT STRING
 * tagged [1]. The algorithm identifier pairs the OID with the ECDSAParameter encoding, either a
 * named-curve OID or explicit parameters. Keys built from parts encode themselves at once through
 * createECDSAPrivateKey, while decode rebuilds p_, s_ and the optional w_ from an inner encoding
 * plus the algorithm identifier already held. getPublicKey uses the stored point or derives it
 * from s_ and the base point.
 */
package iaik.security.ecc.ecdsa;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CON_SPEC;
import iaik.asn1.ConstructedType;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.pkcs8.PrivateKeyInfo;
import iaik.security.ecc.interfaces.ECDSAParams;
import iaik.security.ecc.interfaces.ECDSAPrivateKey;
import iaik.security.ecc.interfaces.ECDSAPublicKey;
import iaik.security.ecc.math.ecgroup.CoordinateTypes;
import iaik.security.ecc.math.ecgroup.ECGroupException;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.parameter.ECCParameterFactory;
import iaik.security.ecc.spec.ECCParameterSpec;
import iaik.security.ecc.spec.ECDSAPrivateKeySpec;
import iaik.security.ecc.util.Transforms;
import iaik.utils.InternalErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;

public class ECPrivateKey extends PrivateKeyInfo implements ECDSAPrivateKey {

    private ECPoint w_;

    private BigInteger s_;

    private transient ASN1 privateKey_;

    private ECDSAParameter p_;

    protected static final String ALGORITHM = "ECDSA";

    public static final ObjectID OID = new ObjectID( "1.2.840.10045.2.1" );

    public static final INTEGER EC_PRIVATE_KEY_VERSION = new INTEGER( 1 );

    private void writeObject( ObjectOutputStream out ) throws IOException {
    }

    private void readObject( ObjectInputStream in ) throws ClassNotFoundException,
            IOException {
    }

    private void createECDSAPrivateKey() {

        try {
            ConstructedType seq = new SEQUENCE();
            seq.addComponent( EC_PRIVATE_KEY_VERSION );
            // decode reads these octets back as a non-negative integer.
            seq.addComponent( new OCTET_STRING( Transforms.i2osp( s_, -1 ) ) );
            if (w_ != null) {
                BIT_STRING bs = new BIT_STRING( ( byte[] ) w_.toASN1Object().getValue() );
                seq.addComponent( new CON_SPEC( 1, bs ) );
            }
            privateKey_ = new ASN1( seq );
            // The parameter encoding is taken from ECDSAParameter's static OID flag at this moment
            // and kept in the AlgorithmID.
            this.private_key_algorithm = new AlgorithmID( OID, p_.toASN1Object() );
        } catch (Exception e) {
            // Any failure while building the structure surfaces unchecked as
            // InternalErrorException.
            throw new InternalErrorException( e );
        }

        // Called last, once privateKey_, which encode() returns, and the algorithm identifier are
        // both in place.
        createPrivateKeyInfo();
    }

    protected byte[] encode() {
        return privateKey_.toByteArray();
    }

    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append( "EC private key (" ).append( p_.getR().bitLength() ).append( " bits): " );
        sb.append( s_.toString() );

        sb.append( "\nParameter: " );
        // A named-curve parameter prints by its registered name when ObjectID knows one, otherwise
        // by the dotted OID; explicit parameters fall back to p_.toString().
        ASN1Object parameter = this.private_key_algorithm.getParameter();
        if ( parameter != null && parameter.isA( ASN.ObjectID ) ) {
            String oid = ( ( ObjectID ) parameter ).getID();
            String name = ObjectID.getRegisteredName( oid );
            if ( name != null ) {
                sb.append( "Named Curve: " ).append( name ).append( " (" ).append( oid )
                        .append( ")" );
            } else {
                sb.append( "Named Curve: " ).append( oid );
            }
        } else if ( p_ != null ) {
            sb.append( p_.toString() );
        } else {
            sb.append( "NOT SPECIFIED" );
        }

        if (w_ != null) {
            sb.append( "\nPublic Key:\n" );
            sb.append( w_.toString() );
        }
        sb.append( "\n" );
        return sb.toString();
    }

    public BigInteger getS() {
        return s_;
    }

    /**
     * Without a stored point, the public point is s_ times the point from getG, which returns
     * g_.clone() rather than g_, and multiply is applied to that returned object.
     */
    public ECDSAPublicKey getPublicKey() {
        ECPoint w = w_;
        if ( w == null ) {
            // no public point was given or decoded: W = s*G
            w = p_.getG();
            w.multiply( s_ );
        }
        return new ECPublicKey( p_, w );
    }

    public ECDSAParams getParameter() {
        return p_;
    }

    public String getAlgorithm() {
        return "ECDSA";
    }

    /**
     * Reads private_key_algorithm, so the algorithm identifier must already be set; a missing
     * parameter is rejected because neither the curve nor the point encoding can be recovered
     * without it.
     */
    public void decode( byte[] byteEncoding ) throws InvalidKeyException {

        try {
            this.privateKey_ = new ASN1( byteEncoding );
        } catch (Exception e) {
            throw new InvalidKeyException( e.toString() );
        }

        ASN1Object parameter = this.private_key_algorithm.getParameter();
        if ( parameter == null ) {
            throw new InvalidKeyException(
                    "No ECDSA Private Key: NoParameters specified" );
        }
        try {
            // A bare OID is looked up in ECCParameterFactory and expanded with the default
            // coordinate type for its field; anything else is parsed as explicit parameters.
            if ( parameter.isA( ASN.ObjectID ) ) {
                ObjectID oid = ( ObjectID ) parameter;
                ECCParameterSpec cs = ECCParameterFactory.getInstance().getParameterByOID(
                        ( ( String ) oid.getValue() ) );
                if ( cs == null ) {
                    throw new InvalidKeyException( "Unknown parameter oid "
                            + oid.toString() );
                }
                p_ = new ECDSAParameter( cs, CoordinateTypes.getDefaultCoordinates( cs
                        .getA().getField().getFieldId() ) );
            } else {
                p_ = new ECDSAParameter( parameter );
            }

            SEQUENCE s1 = ( SEQUENCE ) this.privateKey_.toASN1Object();
            if ( !( ( BigInteger ) ( ( INTEGER ) s1.getComponentAt( 0 ) ).getValue())
                    .equals( EC_PRIVATE_KEY_VERSION.getValue() ) ) {
                throw new InvalidKeyException( "Wront private key version nummer" );
            }

            OCTET_STRING dp = ( OCTET_STRING ) ( s1.getComponentAt( 1 ) );
            // Signum 1 reads the octets as an unsigned big-endian value, so a leading 0x80 byte
            // still gives a positive s_.
            s_ = new BigInteger( 1, ( byte[] ) dp.getValue() );

            // Only a third component is examined, and it must carry tag [1]; the point is decoded
            // on p_'s curve, so p_ has to be set first.
            if ( s1.countComponents() == 3 ) {
                CON_SPEC pp = ( CON_SPEC ) s1.getComponentAt( 2 );
                if ( pp.getAsnType().getTag() != 1 ) {
                    throw new InvalidKeyException(
                            "Parameters mustn't be defined in the privateKey section" );
                }

                BIT_STRING pub = ( BIT_STRING ) pp.getValue();
                w_ = new ECPoint( ( byte[] ) pub.getValue(), p_.getG().getCurve() );
            }

        } catch (ECGroupException e) {
            throw new InvalidKeyException( e.toString() );
        } catch (Throwable e) {
            throw new InvalidKeyException( e.toString() );
        }

    }

    public ECPrivateKey(InputStream is) throws IOException, InvalidKeyException {
        super( is );
    }

    /**
     * Spec-built keys get no public point and a parameter without OID, so they always encode
     * explicit parameters and getPublicKey computes the point.
     */
    public ECPrivateKey(ECDSAPrivateKeySpec ks) {
        this.p_ = new ECDSAParameter( ks.getG(), ks.getR(), ks.getK() );
        this.s_ = ks.getS();
        this.w_ = null;
        this.createECDSAPrivateKey();
    }

    /**
     * pp may be null, in which case the [1] public key element is left out of the encoding.
     */
    public ECPrivateKey(ECDSAParameter p, BigInteger dp, ECPoint pp) {
        this.p_ = p;
        this.s_ = dp;
        this.w_ = pp;
        this.createECDSAPrivateKey();
    }

    public ECPrivateKey(byte[] privateKeyBytes) throws InvalidKeyException {
        super( privateKeyBytes );
    }

}
