/*
 * Abstract base for security handlers: subclasses report a version value and a derived key, and
 * share fixed constants.
 */
package dortalia.astdts.apl3161.ats.ampdflib.encrypt;

/**
 *  Base class of security handlers.
 *
 */
public abstract
class EncryptionBase {

    public abstract int getVersion();

    public abstract byte[] getDerivedKey();

    public static final int FLAG_LENGTH = 8;
    /**
     * Byte length every password is padded or truncated to before hashing.
     */
    public static final int PAD_LENGTH = 32;
    public static final int AES_MARKER = -4;
    public static final int DEFAULT_PERMISSIONS = -3904;

    }
