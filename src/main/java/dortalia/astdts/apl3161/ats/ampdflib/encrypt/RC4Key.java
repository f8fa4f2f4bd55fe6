/*
 * Holds an RC4 key as its own copy of the given bytes; construction rejects a null or empty key or
 * an algorithm name other than RC4.
 */
package dortalia.astdts.apl3161.ats.ampdflib.encrypt;

/**
 * This class implements an RC4 key.
 *
 *
 */

public class RC4Key {

        /**
         * The RC4 key
         *
         */
    final byte[] key;

    public RC4Key(byte[] key, String algorithm) {
        // clone key bytes
        if (key == null) {
           throw new NullPointerException("key is null");
        }

        if (algorithm == null) {
            throw new NullPointerException("algorithm is null");
        }

        if (key.length == 0) {
            throw new IllegalArgumentException("Empty key");
        }

        if (algorithm.equalsIgnoreCase("RC4")) {
           // Cloning keeps later changes to the caller's array out of this key; the name check
           // ignores case, so "rc4" is accepted.
           this.key = (byte[]) key.clone();
        } else {
           throw new IllegalArgumentException("algorithm must be 'RC4'");
        }
    }

}
