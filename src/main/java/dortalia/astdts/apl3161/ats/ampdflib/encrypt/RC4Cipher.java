package dortalia.astdts.apl3161.ats.ampdflib.encrypt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/*
 * A class that makes it easy to encrypt data for security purposes.
 *
 */
/**
 * This class defines the <i>Rivest Cipher 4</i> algorithm.
 * <p>Only the name "RC4" is supported by Cipher
 *
 */
public class RC4Cipher {

    /**
     * Created by getInstance. init must run before doFinal.
     */
    private org.bouncycastle.crypto.engines.RC4Engine cipher;

    /**
    * Creates a Cipher object that implements the specified transformation.
    *
    * @param transformation the name of the transformation, e.g.,
    * <i>RC4</i>.
    *
    * @exception NullPointerException if <code>transformation</code> is null.
    * @exception IllegalArgumentException if <code>transformation</code>
    * is not <i>RC4</i>.
    */
    public final static RC4Cipher getInstance(String transformation)
    throws NoSuchAlgorithmException
    {

            // check argument
            if (transformation == null) {
                // Checked before equalsIgnoreCase so a null name gives this message.
                throw new NullPointerException("transformation  is null");
            }

            RC4Cipher rc4Cipher;
            // The match ignores case, so "rc4" is accepted.
            if (transformation.equalsIgnoreCase("RC4")) {
                rc4Cipher = new RC4Cipher();
            }
            else {
                throw new IllegalArgumentException("transformation must be 'RC4'");
            }

            rc4Cipher.cipher = new org.bouncycastle.crypto.engines.RC4Engine();

            return rc4Cipher;
    }

    /**
    * Initializes this cipher object with a key.
    *
    * @param opmode the operation mode of this cipher.
    * Must be <code>MODE_ENCRYPT</code> or <code>MODE_DECRYPT</code>.
    * @param key the encryption key.
    */
    public final void init(int opmode, RC4Key key)
    throws InvalidKeyException
    {

        // RC4 XORs data with a keystream, so the same call encrypts and decrypts. opmode is not
        // consulted.
        cipher.init(true, new org.bouncycastle.crypto.params.KeyParameter(key.key));

    }

    /**
    * Encrypts or decrypts data in a single-part operation.
    *
    * @param input the input buffer.
    *
    * @return the new buffer with the result.
    */
    public final byte[] doFinal(byte[] input) throws IllegalStateException
    {
        int i = 0;
        // Output has the input's length, so empty input gives an empty array.
        byte[] output = new byte[input.length];

        // The keystream carries on across calls until init runs again.
        cipher.processBytes(input, 0, input.length, output, i);
        return output;
    }

    public static final int MODE_ENCRYPT = 0;

    public static final int MODE_DECRYPT = 0;

}
