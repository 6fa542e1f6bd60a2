/*
 * Registers a JCA security provider that maps signature, key-pair, key-factory, key-agreement and
 * parameter service names to implementation classes, and can install itself through Security. Each
 * constructor fills the provider's property table by pairing two parallel string arrays index by
 * index, so the arrays must keep the same length and order. One constructor also forwards a flag
 * to Utils. A static block can print a banner to standard error when the class is first
 * initialised, depending on a flag.
 */
package iaik.security.ecc.provider;

import iaik.security.ecc.util.Utils;

import java.security.Provider;
import java.security.Security;

/**
 * This is the Provider Class for ECDSA and ECDH
 */
public final class ECCProvider extends Provider {

    private static final double VERSION = 2.19;
    private static final String NAME = "IAIK_ECC";
    private static final String INFO = "Support for ECDSA and ECDH";

    /**
     * Values for the keys in SUPPORTED_ALGORITHMS, matched by index. Service entries take a fully
     * qualified class name; alias entries take the standard algorithm name they point to. For
     * example, index 34 pairs "Alg.Alias.Signature.NONEwithECDSA" with "RawECDSA".
     */
    private static final String[] ALGORITHM_CLASSES = {
            "iaik.security.ecc.ecdsa.ECDSASignature",
            "iaik.security.ecc.ecdsa.SHA224withECDSASignature",
            "iaik.security.ecc.ecdsa.SHA256withECDSASignature",
            "iaik.security.ecc.ecdsa.SHA384withECDSASignature",
            "iaik.security.ecc.ecdsa.SHA512withECDSASignature",
            "iaik.security.ecc.ecdsa.RIPEMD160withECDSASignature",
            "iaik.security.ecc.ecdsa.WHIRLPOOLwithECDSASignature",
            "iaik.security.ecc.ecdsa.RawECDSA",
            "iaik.security.ecc.ecdsa.ECDSAPlainSignature",
            "iaik.security.ecc.ecdsa.SHA224withECDSAPlainSignature",
            "iaik.security.ecc.ecdsa.SHA256withECDSAPlainSignature",
            "iaik.security.ecc.ecdsa.SHA384withECDSAPlainSignature",
            "iaik.security.ecc.ecdsa.SHA512withECDSAPlainSignature",
            "iaik.security.ecc.ecdsa.RIPEMD160withECDSAPlainSignature",
            "iaik.security.ecc.ecdsa.WHIRLPOOLwithECDSAPlainSignature",
            "iaik.security.ecc.ecdsa.RawECDSAPlain",
            "iaik.security.ecc.ecdsa.ECDSAKeyPairGeneratorImpl",
            "iaik.security.ecc.ecdsa.ECDSAKeyFactory",
            "ECDSA","ECDSA","ECDSA","ECDSA","ECDSA",
            "SHA224withECDSA","SHA256withECDSA","SHA384withECDSA","SHA512withECDSA",
            "ECDSAPlain","ECDSAPlain","SHA224withECDSAPlain","SHA256withECDSAPlain","SHA384withECDSAPlain","SHA512withECDSAPlain",
            "RIPEMD160withECDSAPlain","RawECDSA","RawECDSAPlain",
            "ECDSA",
            "iaik.security.ecc.ecdh.ECDH",
            "iaik.security.ecc.ecdh.ECDHwithCofactor",
            "iaik.security.ecc.parameter.ECCAlgorithmParameters",
            "EC","EC","EC"};

    /**
     * Property keys in "Type.Name" or "Alg.Alias.Type.Name" form. Adding or removing an entry here
     * without the matching change in ALGORITHM_CLASSES shifts every later pairing. A longer array
     * than ALGORITHM_CLASSES makes construction throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] SUPPORTED_ALGORITHMS = {
            "Signature.ECDSA",
            "Signature.SHA224withECDSA",
            "Signature.SHA256withECDSA",
            "Signature.SHA384withECDSA",
            "Signature.SHA512withECDSA",
            "Signature.RIPEMD160withECDSA",
            "Signature.WHIRLPOOLwithECDSA",
            "Signature.RawECDSA",
            "Signature.ECDSAPlain",
            "Signature.SHA224withECDSAPlain",
            "Signature.SHA256withECDSAPlain",
            "Signature.SHA384withECDSAPlain",
            "Signature.SHA512withECDSAPlain",
            "Signature.RIPEMD160withECDSAPlain",
            "Signature.WHIRLPOOLwithECDSAPlain",
            "Signature.RawECDSAPlain",
            "KeyPairGenerator.ECDSA",
            "KeyFactory.ECDSA",
            "Alg.Alias.KeyFactory.EC", 
            "Alg.Alias.KeyPairGenerator.EC", 
            "Alg.Alias.Signature.ecdsa-with-SHA1", 
            "Alg.Alias.Signature.SHA1withECDSA",
            "Alg.Alias.Signature.1.2.840.10045.4.1",
            "Alg.Alias.Signature.1.2.840.10045.4.3.1",
            "Alg.Alias.Signature.1.2.840.10045.4.3.2",
            "Alg.Alias.Signature.1.2.840.10045.4.3.3",
            "Alg.Alias.Signature.1.2.840.10045.4.3.4",
            "Alg.Alias.Signature.SHA1withECDSAPlain",
            "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.1",
            "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.2",
            "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.3",
            "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.4",
            "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.5",
            "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.6",
            "Alg.Alias.Signature.NONEwithECDSA",
            "Alg.Alias.Signature.NONEwithECDSAPlain",
            "Alg.Alias.KeyFactory.1.2.840.10045.2.1",
            "KeyAgreement.ECDH",
            "KeyAgreement.ECDHwithCofactor",
            "AlgorithmParameters.EC",
            "Alg.Alias.AlgorithmParameters.ECDSA",
            "Alg.Alias.AlgorithmParameters.ECDH",
            "Alg.Alias.AlgorithmParameters.1.2.840.10045.2.1"};

    /**
     * Static initialisers run in textual order, so this field is already set when the static block
     * below reads it. With true, the banner is not printed.
     */
    private static boolean COMMERCIAL_VERSION = true;

    /**
     * The loop bound comes from SUPPORTED_ALGORITHMS only. Both arrays hold 43 entries, so every
     * key gets its value.
     */
    private void addProtocols() {
        for (int i=0; i<SUPPORTED_ALGORITHMS.length; i++) {
            put(SUPPORTED_ALGORITHMS[i], ALGORITHM_CLASSES[i]);
        }
    }

    public ECCProvider (boolean speedUpExtensionsEnabled) {
        super(NAME, VERSION, INFO);

        addProtocols();
        // This runs after the services are registered. The no-argument constructor never calls it,
        // so it leaves the current Utils setting unchanged.
        Utils.setSpeedUpsEnabled(speedUpExtensionsEnabled); 
    }


    public ECCProvider () {
        super(NAME, VERSION, INFO);

        addProtocols();
    }


    public static void addAsProvider(boolean speedUpExtensionsEnabled) {
        // Security.addProvider places the provider at the lowest preference. If a provider named
        // IAIK_ECC is already installed, it returns -1 and keeps the old instance, and this result
        // is ignored. The new constructor has still applied the speed-up flag to Utils.
        Security.addProvider(new ECCProvider(speedUpExtensionsEnabled));
    }

    public static void addAsProvider() {
        Security.addProvider(new ECCProvider());
    }

    static {
        // Runs once, when the class is initialised, before any instance is built.
        if (!COMMERCIAL_VERSION) {
            String msg[] = {
                    "***                                                                       ***",
                    "***                    Welcome to the IAIK ECC Library                    ***",
                    "***                       ECC Provider version "+ VERSION +"                        ***",
                    "***                                                                       ***",
                    "*** This version of IAIK-ECC is licensed for evaluation, education,       ***",
                    "*** research, and use in open-source projects only.                       ***",
                    "*** Commercial use of this software is prohibited.                        ***",
                    "*** For details please see http://sales.vendor.example/.                  ***",
                    "*** This message does not appear in the registered commercial version.    ***",
                    "***                                                                       ***",
                    "" };

            for (int i=0; i<msg.length; i++) {
                System.err.println(msg[i]);
            }
        }
    }
}
