/*
 * Declares a lookup that returns the candidate certificate chains for one X.509 certificate.
 */
package dortalia.astdts.timestamp;

import java.security.cert.X509Certificate;
import java.util.Collection;

public interface CertChainFinder {

    public Collection findChains(X509Certificate certificate) throws VerificationException;
}
