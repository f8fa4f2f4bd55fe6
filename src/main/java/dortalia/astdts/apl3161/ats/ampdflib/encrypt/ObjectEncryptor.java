/*
 * Encrypts an object's bytes with RC4 under a key derived for that object from the security
 * handler's derived key. encryptData builds the key from the object and generation numbers through
 * computeObjectKey, which hashes them with MD5, and then runs rc4 over the data. Both
 * setSecurityHandler and setParams must be called before encryptData, since computeObjectKey reads
 * both fields. Failures in the cipher or digest lookup surface as unchecked DecodeException.
 */
package dortalia.astdts.apl3161.ats.ampdflib.encrypt;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.DecodeException;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ObjectEncryptor
{
    private EncryptionBase securityHandler;
    private EncryptionParams2 params;

    private byte[] objectKey(int objNum, int objGen)
    {
        return computeObjectKey(objNum, objGen);
    }

    public byte[] encryptData(int objNum, int objGen, byte[] data)
    {
        return rc4(data, objectKey(objNum, objGen));
    }

    /**
     * A cipher instance is requested on each call, and key or algorithm errors are rethrown as
     * DecodeException.
     */
    private static byte[] rc4(byte[] data, byte[] key)
    {
        try
        {
            RC4Cipher rc4 = RC4Cipher.getInstance("RC4");
            rc4.init(0, new RC4Key(key, "RC4"));
            return rc4.doFinal(data);
        }
        catch (InvalidKeyException e)
        {
            throw new DecodeException(e);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new DecodeException(e);
        }
    }

    private byte[] computeObjectKey(int objNum, int objGen)
    {
        int keyLen;

        // Version 1 always uses a 5-byte key; otherwise the configured bit length is turned into
        // bytes, so 128 bits gives 16.
        if (params.getVersion() <= 1)
            keyLen = 40 / 8;
        else
            keyLen = params.getKeyLength() / 8;

        ByteArrayOutputStream key = new ByteArrayOutputStream();

        byte[] derivedKey = securityHandler.getDerivedKey();
        key.write(derivedKey, 0, derivedKey.length);


        // The object number adds its low three bytes and the generation its low two, lowest byte
        // first: object 0x012345 with generation 7 appends 45 23 01 07 00.
        key.write((objNum >> 0) & 0xff);
        key.write((objNum >> 8) & 0xff);
        key.write((objNum >> 16) & 0xff);

        key.write((objGen >> 0) & 0xff);
        key.write((objGen >> 8) & 0xff);

        final MessageDigest md5 = md5Digest();

        md5.update(key.toByteArray());

        byte[] digest = md5.digest();

        // The key is the key length plus 5 bytes, capped at the 16-byte MD5 digest size: 5 gives
        // 10 bytes, while 16 gives 21, capped to 16.
        byte[] result = new byte[Math.min(keyLen + 5, 16)];
        System.arraycopy(digest, 0, result, 0, result.length);
        return result;
    }

    private static MessageDigest md5Digest()
    {
        try
        {
            return MessageDigest.getInstance("md5");
        }
        catch (final NoSuchAlgorithmException e)
        {
            throw new DecodeException(e);
        }
    }

    public EncryptionBase getSecurityHandler()
    {
        return securityHandler;
    }

    public void setSecurityHandler(EncryptionBase securityHandler)
    {
        if (securityHandler == null)
        {
            throw new NullPointerException("securityHandler is null");
        }

        this.securityHandler = securityHandler;
    }

    public void setParams(EncryptionParams2 params)
            throws ApiException
    {
        if (params == null)
        {
            throw new NullPointerException("params is null");
        }

        // Only versions 1 and 2 are accepted; any other value throws and leaves the previous
        // params in place.
        if ((params.getVersion() == 1) || (params.getVersion() == 2))
        {
            // ok
        }
        else
        {
            throw new ApiException("unsupported encryption algorithm (V value): "
                    + params.getVersion());
        }
        this.params = params;
    }

    public EncryptionParams2 getParams()
    {
        return params;
    }
}
