package dortalia.astdts.apl3161.ats.ampdflib.encrypt;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.DecodeException;
import dortalia.astdts.atss3161.MessageImprint;
import dortalia.astdts.atss3161.ObjectIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.Properties;

/**
 * A cryptographic message digest that produces message imprints.
 */
public class AMMessageDigest {

    /**
     * Set only by getInstance. An instance made with the default constructor has a null digest
     * until then.
     */
    private MessageDigest digest;
    private ObjectIdentifier algorithm;

    static Class classClass;
    static Class amMessageDigestClass;

    static {
       installProvider();
    }

    /**
     * Looks up the java standard algorithm name for the given identifier.
     */
    private static String getAlgorithmName(ObjectIdentifier algorithm)
    throws ApiException
    {
        // The component type of an empty AMMessageDigest array is this class. It is cached so that
        // the resource is found relative to this class's package.
        Class clazz = amMessageDigestClass;
        if (clazz == null) {
            clazz = (new AMMessageDigest[0]).getClass().getComponentType();
            amMessageDigestClass = clazz;
        }

        // The file is read again on every call. Its keys are dotted OID strings and its values are
        // JCA digest names.
        final InputStream propertyFile = clazz.getResourceAsStream(
                "AMMessageDigest.algorithms.properties");

        // A missing file gives DecodeException, while an unmapped OID gives ApiException below.
        if (propertyFile == null) {
            throw new DecodeException("Could not find resource " +
                "AMMessageDigest.algorithms.properties.");
        }

        final Properties properties = new Properties();
        try {
            properties.load(propertyFile);
        }
        catch (IOException e) {
            throw new DecodeException(e);
        }

        final String algoName =
            properties.getProperty(algorithm.getValue().getOidString());

        if (algoName == null)
            throw new ApiException(
                    "Unknown java standard algorithm name for " +
                    algorithm.getValue().getOidString() + ".");
        return algoName;
    }



    static void installProvider() {
        try {
            // For example, "1.4" parses to 1.4 and continues to install the provider, while "11"
            // parses to 11.0 and returns at once. A version that does not parse also returns
            // without installing anything.
            final double v = Double.parseDouble(System.getProperty(
                "java.specification.version"));
            if (v >= 1.5) {
                return;
            }
        }
        catch (NumberFormatException e) {
            return;
        }

        try {
            final Properties properties = new Properties();
            Class clazz = amMessageDigestClass;
            if (clazz == null) {
                clazz = (new AMMessageDigest[0]).getClass().getComponentType();
                amMessageDigestClass = clazz;
            }

            final InputStream propertyFile = clazz.getResourceAsStream(
                "AMMessageDigest.provider.properties");

            // A missing provider file is not an error; no provider is added.
            if (propertyFile == null)
                return;

            properties.load(propertyFile);
            final String className = properties.getProperty("provider");

            // Load and install provider
            if (classClass == null) {
                classClass = (new Class[0]).getClass().getComponentType();
            }
            // The named class must have a public no-argument constructor and extend Provider, or
            // this throws.
            Security.addProvider((Provider)
                Class.forName(className).newInstance());
         }
        catch (IOException e) {
            throw new RuntimeException(
                "Provider installation error: " + e);
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException(
                "Provider installation error: " + e);
        }
        catch (IllegalAccessException e) {
            throw new RuntimeException(
                "Provider installation error: " + e);
        }
        catch (InstantiationException e) {
            throw new RuntimeException(
                "Provider installation error: " + e);
        }
    }

    /**
     * Return the AMMessageDigest for given algorithm
     * @param algorithm ObjectIdentifier instance for which the MessageDigest
     * must be created
     * @exception NoSuchAlgorithmException If algorithm is unknown
     */
    public static AMMessageDigest getInstance(ObjectIdentifier algorithm)
    throws NoSuchAlgorithmException, ApiException {
        final AMMessageDigest result = new AMMessageDigest();
        // The OID is mapped first. NoSuchAlgorithmException means the mapped name has no installed
        // implementation.
        result.digest = MessageDigest.getInstance(getAlgorithmName(algorithm));
        result.algorithm = algorithm;
        return result;
    }

    /**
     *  Digests the leftover data to produce a message Imprint
     *
     * @return Imprint for this ammessage digest
     */
    public MessageImprint digest() {
        // MessageDigest.digest() resets the digest, so this object can be reused for a fresh hash
        // straight away.
        return new MessageImprint(algorithm, digest.digest());
    }

    /**
     * Updates the digest using the specified byte array.	
     *
     * @param input byte[] to update the digest with
     */
    public void update(byte[] input) {
        digest.update(input);
    }

    /**
     * Updates the digest using the specified byte.	
     *
     * @param input byte to update the digest with
     */
    public void update(byte input) {
        digest.update(input);
    }

    /**
     * Reset the underlying digest object
     *
     */
    public void reset() {
        this.digest.reset();
    }

    /**
     * Updates the digest using the specified array of bytes, starting
     * at the specified offset.
     */
    public void update(byte[] input, int offset, int len) {
        digest.update(input, offset, len);
    }

    /**
     * Both checked exceptions become DecodeException, so callers need not declare them.
     */
    public static AMMessageDigest md5MessageDigest() {
        try {
            return AMMessageDigest.getInstance(ObjectIdentifier.MD5_OID);
        }  catch (ApiException e) {
             throw new DecodeException(e);
        } catch (NoSuchAlgorithmException e) {
             throw new DecodeException(e);
        }
    }
}
