package dortalia.astdts.apl3161.ats.ampdflib.encrypt;

/**
 *  Collection of parameters needed to run the encryption algorithm.
 *
 */
public class EncryptionParams {

    /**
     * Used from revision 3 on as keyLength / 8 bytes, so 128 gives 16. It must be a multiple of 8
     * and at most 128, because the key is cut from a 16-byte MD5 hash.
     */
    private int keyLength = 40; // in bits

    /**
     * Value the computed user key is checked against.
     */
    private byte[] key;

    /**
     * Revision/version of the algorithm.
     */
    private int revision;

    /**
     * Owner key.
     */
    private byte[] ownerKey;

    /**
     * Permission flags.
     */
    private int permissions;

    /**
     * When true, metadata are encrypted.
     */
    private boolean encryptMetadata = true;

    /**
     * Returns the value the computed user key is checked against.
     */
    public byte[] getKey() {
        return key;
    }

    public int getRevision() {
        return revision;
    }

    public int getPermissions() {
        return permissions;
    }

    public byte[] getOwnerKey() {
        return ownerKey;
    }

    public boolean isEncryptMetadata() {
        return encryptMetadata;
    }

    /**
     * At revision 3 only the first 16 bytes are compared, so this needs at least 16 bytes.
     */
    public void setKey(final byte[] key) {
        this.key = key;
    }

    public void setRevision(final int revision) {
        this.revision = revision;
    }

    /**
     * Fed into the key hash as four bytes, low byte first.
     */
    public void setPermissions(final int permissions) {
        this.permissions = permissions;
    }

    public void setOwnerKey(final byte[] ownerKey) {
        this.ownerKey = ownerKey;
    }

    public void setEncryptMetadata(final boolean encryptMetadata) {
        this.encryptMetadata = encryptMetadata;
    }


    /**
     * Returns the key length in bits.
     */
    public int getKeyLength() {
        return keyLength;
    }
        public void setKeyLength(int keyLength) {
        this.keyLength = keyLength;
    }
}
