package dortalia.astdts.timestamp;

import java.security.cert.X509Certificate;
import java.util.Collection;

/**
 * Reads all crls from directory and permits searching appropriate collection
 * of crls for given certificate.
 * CRLs found in the directory are cached. An update interval of 0 disables
 * the cache.
 */
public class CachedCrlSource implements CertChainFinder {

    // Shared CRL cache over the directory source.
    private static CrlCache crlCache = null;

    // Update interval.
    private int updateIntervalMinutes;


    /**
     * Creates a cached CRL source for the directory. The default update
     * interval is 60 minutes.
     *
     * @param directory Path to a directory containing the (binary) encoded
     *                  CRLs that can be matched with a given certificate.
     */
    public CachedCrlSource(String directory) {

        // The cache is static. Every new instance replaces it for all instances, and CRLs cached
        // so far are dropped.
        DirectoryCrlSource crlSource = new DirectoryCrlSource(directory);
        crlCache = new CrlCache(crlSource);

        // The default is pushed into the freshly created shared cache as well.
        setUpdateIntervalMinutes(60);

    }


    /**
     * Returns update interval of cached CRLs in minutes, or 0 if there is no
     * caching.
     *
     * @return Update interval of cached CRLs.
     */
    public int getUpdateIntervalMinutes() {

        return this.updateIntervalMinutes;

    }


    /**
     * Sets update interval of cached CRLs in minutes. A value of 0 disables
     * caching.
     *
     * @param updateIntervalMinutes Update interval of cached CRLs.
     *
     * @throws IllegalArgumentException if the value is negative.
     *
     */
    public void setUpdateIntervalMinutes(int updateIntervalMinutes) {

        // A negative value is rejected before anything is stored, so the instance and the cache
        // keep agreeing.
        if (updateIntervalMinutes < 0) {

            throw new IllegalArgumentException(
               "updateIntervalMinutes is out of range");

        }

        // The cache is shared, so an interval set through any instance applies to every instance.
        this.updateIntervalMinutes = updateIntervalMinutes;

        // Propagate the setting to the shared cache.
        CachedCrlSource.crlCache.setUpdateIntervalMinutes(
           this.updateIntervalMinutes);

    }


    /**
     * Finds CRLs for the given certificate, from the cache or the directory.
     *
     * @param certificate Certificate to match against CRLs.
     *
     * @return CRLs matching the certificate.
     *
     * @throws VerificationException if CRL directory access error detected.
     *
     * @throws NullPointerException If the parameter is null.
     *
     */
    public Collection findChains(X509Certificate certificate)
        throws VerificationException {

        if (certificate == null) {

            throw new NullPointerException("certificate is null");

        }

        // All lookups go through the shared cache, which asks the directory only on a miss.
        return CachedCrlSource.crlCache.findChains(certificate);

    }

}
