package dortalia.astdts.apl3161.ats.ampdflib.encrypt;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.DecodeException;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Implements the standard security handler as specified in PDF spec.
 * 
 */
public class StandardSecurityHandler extends EncryptionBase {

    /**
     * Encryption parameters.
     */
    private EncryptionParams params;

    /**
     * File identifier (first byte string in the ID array in the trailer).
     */
    private byte[] fileId;

    /**
     * Current user or owner password.
     */
    private byte[] password;

    /**
     * The derived key used to encrypt streams and string.
     */
    private byte[] key;

    /**
     * getVersion reports DEFAULT_PERMISSIONS until a password is stored, whatever this holds.
     */
    private int permissionsValue = DEFAULT_PERMISSIONS;

    private static final byte[] PASSWORD_PAD;

    static {
        // 32 bytes password padding
        String padStr = "28 BF 4E 5E 4E 75 8A 41 64 00 4E 56 FF FA 01 08 "
            + "2E 2E 00 B6 D0 68 3E 80 2F 0C A9 FE 64 53 69 7A ";

        PASSWORD_PAD = new byte[PAD_LENGTH];

        // Each byte takes three characters, two hex digits and a space, so byte i is read from
        // substring(i * 3, i * 3 + 2). For example, i = 1 reads characters 3 and 4.
        for (int i = 0; i < PAD_LENGTH; i++) {
            PASSWORD_PAD[i] = (byte) Integer.parseInt(padStr.substring(i * 3,
                    i * 3 + 2), 16);
        }
    }
    /**
     * Checks the state of the handler so that we can work with it.
     */
    private void checkState() {
        // Both are read by the key computation, so both must be set first.
        if (params == null) {
            throw new IllegalStateException("parameters is not set.");
        }

        if (fileId == null) {
            throw new IllegalStateException("file id is not set.");
        }
    }

    /**
     * Authenticates the user. If authentication succeeds then permissions are
     * set accordingly to the password used. You can check if a user or owner
     * password was used by {@link #isOwnerPassword(byte[])} and
     * {@link #isUserPassword(byte[])} after sucessfull authentication.
     * 
     * @param password
     *            to be used for authentication
     * @throws ApiException
     *             if authentication fails
     */

    public void authenticate(byte[] password) throws ApiException {
        if (password == null) {
            throw new NullPointerException("password is null");
        }

        checkState();

        // The user check runs first, so a password that passes both gets the user permissions.
        if (checkUserPassword(password)) {
            permissionsValue = params.getPermissions();
            // Holds the caller's array, not a copy.
            this.password = password;
        } else if (checkOwnerPassword(password)) {
            // Owner authentication reports AES_MARKER instead of the stored permissions.
            permissionsValue = AES_MARKER;
            this.password = password;
        } else {
            throw new ApiException("incorrect password");
        }
    }

    /**
     * Checks if the given <code>password</code> is user password. If so, it
     * may be used to authenticate the user. This call will not change security
     * handler's state.
     * 
     * @param password
     *            to be examined, not <code>null</code>.
     */
    public boolean isUserPassword(byte[] password) {
        if (password == null) {
            throw new NullPointerException("password is null");
        }

        checkState();

        // On a match this.key is left holding the key derived from password. On a mismatch it is
        // restored.
        return checkUserPassword(password);
    }

    /**
     * Checks if the given <code>password</code> is owner password. If so, it
     * may be used to authenticate the user. This call will not change security
     * handler's state.
     * 
     * @param password
     *            to be examined, not <code>null</code>.
     */
    public boolean isOwnerPassword(byte[] password) {
        if (password == null) {
            throw new NullPointerException("password is null");
        }

        checkState();

        return checkOwnerPassword(password);
    }

    /**
     * Returns the derived key used for document encryption/decryption. Returns
     * <code>null</code> if user is not authenticated.
     * 
     * @return the derived key used to encrypt/decrypt pdf streams. 
     * 
     */
    public byte[] getDerivedKey() {
        // key can be set by isUserPassword before authentication, so the stored password gates it.
        if (password == null) {
            return null;
        }

        return key;
    }

    /**
     * Returns the current user permissions for the current user. Use
     * {@link #isUserPassword(byte[])} and {@link #isOwnerPassword(byte[])} to
     * figure out what password user use to authenticate and what permissions
     * password provides.
     * 
     * @return the permissions flags or {@link #DEFAULT_PERMISSIONS} if used is
     *         not authenticated.
     */
    public int getVersion() {
        if (password == null) {
            return DEFAULT_PERMISSIONS;
        }

        return permissionsValue;
    }

    /**
     * Returns the parameters.
     */
    public EncryptionParams getParams() {
        return params;
    }

    /**
     * Sets the current security handler parameters to <code>params</code>.
     * 
     * @param params
     *            parameters to set, not <code>null</code>
     * @throws ApiException
     *             if provided params is not supported
     */
    public void setParams(EncryptionParams params) throws ApiException {
        if (params == null) {
            throw new NullPointerException("params is null");
        }

        // Only revisions 2 and 3 pass, so the ">= 3" branches elsewhere cover exactly revision 3.
        if (params.getRevision() != 2 && params.getRevision() != 3) {
            throw new ApiException(0, "unsupported standard security revision: "
                    + params.getRevision());
        }

        this.params = params;
    }

    /**
     * Returns a password used to authenticate the current user. Returns
     * <code>null</code> if user is not authenticated at all.
     */

    public byte[] getPassword() {
        return password;
    }

    /**
     * Computes a base key to encrypt/decrypt string/streams with.
     * 
     */
    private byte[] computeKey(byte[] password) {
        // Hash input order is: padded password, owner key, four permission bytes, file id, and
        // then the optional four 0xFF bytes. Changing the order changes the key.
        byte[] paddedPassword = padPassword(password);
        AMMessageDigest md5 = newMd5Digest();

        md5.update(paddedPassword);

        md5.update(params.getOwnerKey());

        // Low byte first. For example, -3904 is 0xFFFFF0C0 and is fed as C0 F0 FF FF.
        md5.update((byte) (params.getPermissions() >> 0));
        md5.update((byte) (params.getPermissions() >> 8));
        md5.update((byte) (params.getPermissions() >> 16));
        md5.update((byte) (params.getPermissions() >> 24));

        md5.update(fileId);

        if (params.getRevision() >= 3 && !params.isEncryptMetadata()) {
            md5.update((byte) 0xFF);
            md5.update((byte) 0xFF);
            md5.update((byte) 0xFF);
            md5.update((byte) 0xFF);
        }

        byte[] hash = (md5.digest().getHashedMessage());

        if (params.getRevision() >= 3) {
            // digest() resets md5, so each round hashes only the first keyLength / 8 bytes of the
            // previous hash.
            for (int i = 0; i < 50; i++) {
                // We are allowed to update 'hash' contents here since the
                // length
                // of digested 'hash' is
                // equals to the number of bytes we want to digest
                md5.update(hash, 0, params.getKeyLength() / 8);
                hash = md5.digest().getHashedMessage();
            }
        }

        byte[] key = null;

        // Revision 2 always uses 5 bytes (40 bits) and ignores keyLength. Revision 3 uses
        // keyLength / 8.
        if (params.getRevision() == 2) {
            key = new byte[5];
        } else if (params.getRevision() >= 3) {
            key = new byte[params.getKeyLength() / 8];
        }
        copyBytes(key, hash, key.length);

        return key;
    }

    /**
     * Computes revision 2 user key.
     * 
     */

    private byte[] computeUserKeyRev2(byte[] password) {
        byte[] key = computeKey(password);

        // Set before comparison. checkUserPassword puts the previous key back on a mismatch.
        this.key = key;

        // The revision 2 user value is the 32-byte pad encrypted with the derived key.
        return rc4(PASSWORD_PAD, key);
    }

    /**
     * Computes revision 3 user key.
     * 
     */

    private byte[] computeUserKeyRev3(byte[] password) {
        byte[] key = computeKey(password);

        this.key = key;

        // MD5 of the pad and the file id gives 16 bytes, which are then encrypted with the derived
        // key.
        AMMessageDigest md5 = newMd5Digest();
        md5.update(PASSWORD_PAD);
        md5.update(fileId);

        byte[] result = rc4(md5.digest().getHashedMessage(), key);

        for (int i = 1; i <= 19; i++) {
            byte[] newKey = new byte[key.length];
            for (int j = 0; j < newKey.length; j++) {
                // Round i uses every key byte XORed with i. For example, 0x10 becomes 0x13 in
                // round 3.
                newKey[j] = (byte) (key[j] ^ i);
            }

            result = rc4(result, newKey);
        }

        // 16 result bytes go into a 32-byte array, and the last 16 stay zero. Only the first 16
        // are compared.
        byte[] finalResult = new byte[PAD_LENGTH];
        copyBytes(finalResult, result, FLAG_LENGTH * 2);

        return finalResult;
    }

    /**
     * Pads the provided password so that it is exactly <code>PAD_LENGTH</code>
     * bytes lengh.
     * 
     */

    private byte[] padPassword(byte[] password) {
        // The result is always 32 bytes. An empty password yields the pad alone, a 5-byte password
        // gets the first 27 pad bytes, and a longer password is cut to 32.
        ByteArrayOutputStream result = new ByteArrayOutputStream();

        int passwordLen = password.length;

        if (passwordLen < PAD_LENGTH) {
            // Padding of existing password
            result.write(password, 0, passwordLen);

            // Padding with PASSWORD_PAD
            for (int i = 0; i < PAD_LENGTH - passwordLen; i++) {
                result.write(PASSWORD_PAD[i]);
            }
        } else {
            // No padding required
            result.write(password, 0, PAD_LENGTH);
        }

        return result.toByteArray();
    }

    /**
     * Copies len bytes from src array to dst array.
     * 
     */
    private static void copyBytes(byte[] dst, byte[] src, int len) {
        // src must hold at least len bytes, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(src, 0, dst, 0, len);
    }

    /**
     * Creates a new java message digest (MD5).
     * 
     * @throws DecodeException if MD5 algorithm is not available.
     */
    private static AMMessageDigest newMd5Digest() {
        return AMMessageDigest.md5MessageDigest();
    }

    /**
     * Computes revision 2 and 3 owner key.
     * 
     */
    private byte[] computeOwnerKey(byte[] password) {
        // Unlike computeKey, only the padded password is hashed, with no owner key, permissions or
        // file id.
        byte[] paddedPassword = padPassword(password);

        AMMessageDigest md5 = newMd5Digest();

        md5.update(paddedPassword);
        if (params.getRevision() >= 3) {
            for (int i = 0; i < 50; i++) {
                // Each digest() resets md5 and its 16-byte result is fed back in. After 50 rounds
                // the hash at the next line is the 51st.
                md5.update(md5.digest().getHashedMessage());
            }
        }

        byte[] hash = (md5.digest().getHashedMessage());

        byte[] key = null;

        if (params.getRevision() == 2) {
            key = new byte[5];

            copyBytes(key, hash, 5);
        } else if (params.getRevision() >= 3) {
            key = new byte[params.getKeyLength() / 8];

            copyBytes(key, hash, key.length);
        }

        return key;
    }

    /**
     * Computes RC4 algoritm for the provided data.
     */
    private static byte[] rc4(byte[] value, byte[] key) {
        try {
            final RC4Cipher rc4 = RC4Cipher.getInstance("RC4");
            final RC4Key rc4Key = new RC4Key(key, "RC4");
            rc4.init(RC4Cipher.MODE_ENCRYPT, rc4Key);
            final byte[] c = rc4.doFinal(value);
            return c;
        }
        catch (InvalidKeyException e) {
            throw new DecodeException(e);
        }
        catch (NoSuchAlgorithmException e) {
            throw new DecodeException(e);
        }
	}

    /**
     * Checks if the provided password is the owner one. 
     * 
     */
    private boolean checkOwnerPassword(byte[] password) {
        byte[] ownerKey = computeOwnerKey(password);

        byte[] key = null;

        if (params.getRevision() == 2) {
            // The owner key is decrypted to recover the padded user password, which is then
            // checked as a user password.
            key = rc4(params.getOwnerKey(), ownerKey);
        } else if (params.getRevision() >= 3) {
            key = params.getOwnerKey();

            // The rounds run from 19 down to 0, the reverse of the user key rounds. Round 0 uses
            // the unmodified key, since x ^ 0 is x.
            for (int i = 19; i >= 0; i--) {
                byte[] newOwnerKey = new byte[ownerKey.length];

                for (int j = 0; j < newOwnerKey.length; j++) {
                    newOwnerKey[j] = (byte) (ownerKey[j] ^ i);
                }

                key = rc4(key, newOwnerKey);
            }
        }

        // The recovered 32 bytes are padded or cut again by padPassword, which leaves them
        // unchanged.
        return checkUserPassword(key);
    }

    /**
     * Checks if the provided password is the user one. 
     * 
     */
    private boolean checkUserPassword(byte[] password) {
        // Saved because computing the user key overwrites this.key. A mismatch restores it.
        byte[] previousKey = this.key;
        byte[] key = null;

        if (params.getRevision() == 2) {
            key = computeUserKeyRev2(password);
        } else if (params.getRevision() >= 3) {
            key = computeUserKeyRev3(password);
        }

        byte[] paramKey = params.getKey();

        if (params.getRevision() >= 3) {
            // Only the first 16 bytes count at revision 3.
            for (int i = 0; i < 16; i++) {
                if (key[i] != paramKey[i]) {
                    this.key = previousKey;
                    return false;
                }
            }

            return true;
        } else {
            // Revision 2 compares whole arrays, so paramKey must be exactly 32 bytes to match.
            if (Arrays.equals(key, paramKey)) {
                return true;
            }
            this.key = previousKey;
            return false;
        }
    }

    /**
     * Sets the file id. Shall be set before using the handler.
     * 
     * @param fileId
     *            to be set, not <code>null</code>.
     */
    public void setFileId(byte[] fileId) {
        if (fileId == null) {
            throw new NullPointerException("fileId is null");
        }

        // Stored by reference, not copied.
        this.fileId = fileId;
    }

    /**
     * Returns file id.
     * 
     */
    public byte[] getFileId() {
        return fileId;
    }
}
