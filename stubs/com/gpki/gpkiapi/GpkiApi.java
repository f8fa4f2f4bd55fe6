/*
 * Stand-in for the GPKI API (com.gpki.gpkiapi, the Korean government PKI library, served by no
 * registry): library start-up. The stand-in does its work with the JDK and Bouncy Castle.
 */
package com.gpki.gpkiapi;

import com.gpki.gpkiapi.exception.GpkiApiException;

import java.io.File;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Initializes the library.
 */
public class GpkiApi {

    /**
     * Prepares the library: checks the work directory and makes the Bouncy Castle provider
     * available, which the key and signed-data classes use.
     *
     * @param workDir a writable directory for the library's work files.
     * @throws GpkiApiException if <code>workDir</code> is not a writable directory.
     */
    public static synchronized void init(String workDir) throws GpkiApiException {
        if (workDir == null || !new File(workDir).isDirectory() || !new File(workDir).canWrite()) {
            throw new GpkiApiException("work directory is not a writable directory: " + workDir);
        }
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
