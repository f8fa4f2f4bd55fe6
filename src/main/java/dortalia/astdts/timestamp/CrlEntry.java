/*
 * Pairs an X509 CRL with a long time value; both are set once by the constructor and only read
 * afterwards through package-private getters.
 */
package dortalia.astdts.timestamp;

import java.security.cert.X509CRL;

/**
 * A CRL paired with a time value.
 */
class CrlEntry {

    private X509CRL crl;
    private long timestamp;

    CrlEntry(X509CRL crl, long timestamp) {
        this.crl = crl;
        this.timestamp = timestamp;
    }
    
    X509CRL getCrl() {
        return this.crl;
    }
    
    long getTimestamp() {
        return this.timestamp;
    }
}
