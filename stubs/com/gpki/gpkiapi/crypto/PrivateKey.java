/*
 * Stand-in for the GPKI API (com.gpki.gpkiapi, the Korean government PKI library, served by no
 * registry): a decrypted private key, as read by storage.Disk.
 */
package com.gpki.gpkiapi.crypto;

/**
 * A private key.
 */
public class PrivateKey {

    private final java.security.PrivateKey key;

    public PrivateKey(java.security.PrivateKey key) {
        this.key = key;
    }

    /**
     * @return the key as a JCA key.
     */
    public java.security.PrivateKey getKey() {
        return this.key;
    }
}
