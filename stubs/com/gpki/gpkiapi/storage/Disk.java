/*
 * Stand-in for the GPKI API (com.gpki.gpkiapi, the Korean government PKI library, served by no
 * registry): reads a password-encrypted PKCS#8 private key file with Bouncy Castle.
 */
package com.gpki.gpkiapi.storage;

import com.gpki.gpkiapi.crypto.PrivateKey;
import com.gpki.gpkiapi.exception.GpkiApiException;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

/**
 * Key files on disk.
 */
public class Disk {

    /**
     * Reads and decrypts a private key file.
     *
     * @param path file holding a DER PKCS#8 <code>EncryptedPrivateKeyInfo</code>.
     * @param password the password the key is encrypted with.
     * @return the decrypted key.
     * @throws GpkiApiException if the file cannot be read or decrypted (e.g. a wrong password).
     */
    public static PrivateKey readPriKey(String path, String password) throws GpkiApiException {
        try {
            PKCS8EncryptedPrivateKeyInfo encrypted = new PKCS8EncryptedPrivateKeyInfo(Files.readAllBytes(Paths.get(path)));
            return new PrivateKey(new JcaPEMKeyConverter().setProvider(BouncyCastleProvider.PROVIDER_NAME).getPrivateKey(
                    encrypted.decryptPrivateKeyInfo(new JceOpenSSLPKCS8DecryptorProviderBuilder()
                            .setProvider(BouncyCastleProvider.PROVIDER_NAME).build(password.toCharArray()))));
        } catch (Exception e) {
            throw new GpkiApiException("Could not read private key: " + path, e);
        }
    }
}
