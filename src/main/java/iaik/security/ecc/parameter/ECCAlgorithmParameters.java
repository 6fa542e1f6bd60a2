package iaik.security.ecc.parameter;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.security.ecc.ECCException;
import iaik.security.ecc.ecdsa.ECDSAParameter;
import iaik.security.ecc.math.ecgroup.Coordinate;
import iaik.security.ecc.math.ecgroup.CoordinateTypes;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.field.BinaryField;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeField;
import iaik.security.ecc.spec.ECCParameterSpec;
import iaik.security.ecc.util.Transforms;

import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 * This class implements the <code>AlgorithmParameterSpi</code> object for 
 * ECC parameters.<br>
 * ECCAlgorithmParameters are encoded to an ECCDomainParameter
 * structure.
 */
public class ECCAlgorithmParameters extends AlgorithmParametersSpi {
    
    protected String engineToString() {
      if (ecdsaParameter_ == null) {
        return "";
      } else { 
        return ecdsaParameter_.toString();
      }  
    }
    
    /**
     * The format argument is ignored; the bytes are always decoded as DER.
     */
    protected void engineInit(byte[] params, String format)throws IOException {
        engineInit(params);
    }

    /**
     * Initializes this class from an ASN1 object.
     * @see #engineInit(byte[])
     * 
     * @param obj The ASN1 to decode.
     * @exception CodingException
     *            If an error occurs.
     */
    public void decode(ASN1Object obj)throws CodingException {
        // Cleared first so that a failed decode leaves no parameters from an earlier
        // initialization behind.
        ecdsaParameter_ = null;
        if (obj == null) {
            throw new NullPointerException("Params must not be null!");
        }
        // A bare OID names a curve; it is resolved through the factory singleton, and an unknown
        // OID gives a CodingException.
        if (obj.isA(ASN.ObjectID)) {
            ObjectID oid = (ObjectID) obj;
            ECCParameterSpec spec = ECCParameterFactory.
                    getInstance().getParameterByOID((String) oid.getValue());
            if (spec != null) {
                try {
                    // Coordinate representation is the default for the curve's field id, so a
                    // named curve needs nothing beyond its OID.
                    ecdsaParameter_ = new ECDSAParameter(spec, CoordinateTypes.
                            getDefaultCoordinates(spec.getA().getField().getFieldId()));
                } catch (ECCException e) {
                    throw new CodingException(e.toString());
                }
            } else {
                throw new CodingException("Unknown parameter oid "+oid.toString());
            }
        } else {
            // Any object that is not an OID is handed to ECDSAParameter to be read as explicit
            // domain parameters.
            ecdsaParameter_ = new ECDSAParameter(obj);
        }
    }

    /**
     * Initializes this class from an encoded ASN1 object.
     * 
     * @param encoded The encoded ASN1.
     * @exception IOException
     *            If an error occurs.
     */
    protected void engineInit(byte[] encoded) throws IOException {
        ASN1Object obj;
        try {
            obj = DerCoder.decode(encoded);
            decode(obj);
        } catch (CodingException e) {
            // The SPI signature only allows IOException, so the coding error is wrapped with its
            // text kept.
            throw new IOException("Parsing error: "+e.toString());
        }
    }

    /**
     * Initializes this class from a <code>ECCParameterSpec</code> object.
     * 
     * @param spec The parameter Spec.
     * @exception InvalidParameterSpecException
     *            If an error occurs.
     */
    protected void engineInit(AlgorithmParameterSpec spec)
        throws InvalidParameterSpecException {
        // Reset so that a rejected spec leaves this object uninitialized instead of holding the
        // previous parameters.
        ecdsaParameter_ = null;
        if (spec instanceof ECCParameterSpec) {
            ECCParameterSpec eccSpec = (ECCParameterSpec) spec;
            try {
                ecdsaParameter_ = new ECDSAParameter(eccSpec, CoordinateTypes.
                    getDefaultCoordinates(eccSpec.getA().getField().getFieldId()));
            } catch (ECCException e) {
                throw new InvalidParameterSpecException(e.toString());
            }
        } else {
            throw new InvalidParameterSpecException(
                    "Parameter must be a ECCParameterSpec.");
        }
    }

    /**
     * Converts this classes data into a specification used for initiation of key pair generators.
     *
     * @param spec The parameter specification class.
     *
     * @return a new object implementing <code>AlgorithmParameterSpec</code> containing the
     *         parameters of this object.
     *
     * @exception InvalidParameterSpecException If the spec is of an unsupported type or
     *                                          the curve is over a field that is neither
     *                                          a prime field nor a binary field.
     */
    protected AlgorithmParameterSpec engineGetParameterSpec(Class spec)
        throws InvalidParameterSpecException {
        // The requested class must be ECCParameterSpec or a subclass; a supertype such as
        // AlgorithmParameterSpec is rejected.
        if (!ECCParameterSpec.class.isAssignableFrom(spec)) {
            throw new InvalidParameterSpecException("Can not convert to class "
                + spec.getName());
        }

        AlgorithmParameterSpec ecp = null;
        // Requires a successful engineInit or decode beforehand, since ecdsaParameter_ is
        // dereferenced.
        ECPoint g = ecdsaParameter_.getG();
        EllipticCurve ec = g.getCurve();
        
        // The spec stores affine x and y, so the generator is converted whatever coordinate type
        // it uses internally.
        Coordinate coord = g.getCoordinates().toAffine();
        
        FieldElement a = ec.getA();
        FieldElement b = ec.getB();
        FieldElement gx = coord.getX();
        FieldElement gy = coord.getY();

        Field field = ec.getField();
        // A field that is neither a prime nor a binary field cannot be expressed as an
        // ECCParameterSpec.
        if (field.getFieldId() == PrimeField.PRIME_FIELD_ID) {
            // field is Fp
            PrimeField pField = (PrimeField) field;
            BigInteger p = pField.getModulus();
            BigInteger aBI = a.toBigInt();
            BigInteger bBI = b.toBigInt();
            BigInteger gxBI = gx.toBigInt();
            BigInteger gyBI = gy.toBigInt();
            ecp = new ECCParameterSpec(p, ecdsaParameter_.getK(),
                ecdsaParameter_.getR(), ecdsaParameter_.getS(),
                ecdsaParameter_.getC(), aBI, bBI, gxBI, gyBI, ecdsaParameter_.getOID());
        } else if (field.getFieldId() == BinaryField.BINARY_FIELD_ID) {
            //field is F2^m
            BinaryField bField = (BinaryField) field;
            int [] irrPolynomial =  bField.getIrreduciblePolynomial();

            // Binary field elements go through their byte encoding and are turned into polynomial
            // form relative to the field's irreducible polynomial.
            int [] aIP = Transforms.octetStringToPolynomial(a.toByteArray(), irrPolynomial);
            int [] bIP = Transforms.octetStringToPolynomial(b.toByteArray(), irrPolynomial);
            int [] gxIP = Transforms.octetStringToPolynomial(gx.toByteArray(), irrPolynomial);
            int [] gyIP = Transforms.octetStringToPolynomial(gy.toByteArray(), irrPolynomial);
            ecp = new ECCParameterSpec(irrPolynomial, ecdsaParameter_.getK(),
                ecdsaParameter_.getR(), aIP, bIP, gxIP, gyIP, ecdsaParameter_.getOID());
            
        } else {
            throw new InvalidParameterSpecException("Can not convert to class "
                    + spec.getName());
        }
        return ecp;
    }

    /**
     * Converts this object to an ASN1Object.
     * @return The ASN1.
     */
    public ASN1Object toASN1Object() {
        // Encoding requires initialized parameters.
        if (ecdsaParameter_ != null) {
            return ecdsaParameter_.toASN1Object();
        } else {
            throw new NullPointerException("Cannot encode null params!");
        }
    }

    /**
     * Gets the encoded of this ASN1 object according to some specified format.
     *
     * @param format  the format to follow for the encoding.
     * @return The encoded.
     */
    protected byte[] engineGetEncoded(String format) throws IOException {
        // The format argument is ignored; the result is always DER.
        return engineGetEncoded();
    }

    /**
     * Gets the encoded of this ASN1 object
     *
     * 
     * @exception IOException
     *            if an error occurs.
     */
    protected byte[] engineGetEncoded() throws IOException {
        return DerCoder.encode(toASN1Object());
    }

    // holds the parameters
    private ECDSAParameter ecdsaParameter_;

} // ECCAlgorithmParameters
