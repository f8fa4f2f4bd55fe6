package dortalia.astdts.timestamp;

import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

/**
 * Caches CRLs from the given source.
 */
class CrlCache implements CertChainFinder {

    // Decorated CertChainFinder instance.
    private CertChainFinder source;

    /**
     * Holds CrlEntry objects, each pairing a CRL with the time it was cached.
     */
    private ArrayList crls = new ArrayList();


    private int updateIntervalMinutes;


    public CrlCache(CertChainFinder crlSource) {

        this.source = crlSource;

        // Same default as CachedCrlSource, which overrides it right after construction anyway.
        this.updateIntervalMinutes = 60;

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

        if (updateIntervalMinutes < 0) {

            throw new IllegalArgumentException(
               "updateIntervalMinutes is out of range");

        }

        this.updateIntervalMinutes = updateIntervalMinutes;

    }


    /**
     * Finds CRLs for the given certificate.
     *
     * Returns cached CRLs of the certificate's issuer if there are any;
     * otherwise asks the source and, if caching is enabled, caches the
     * result. Cached entries are dropped when the update interval elapses or
     * the CRL's next update time has passed.
     *
     * @param certificate Certificate to match against CRLs.
     *
     * @return CRLs matching the certificate; empty for self-signed
     *         certificates.
     *
     * @throws VerificationException if the source fails.
     *
     * @throws NullPointerException If the parameter is null.
     *
     */
    public Collection findChains(X509Certificate certificate)
        throws VerificationException {

        if (certificate == null) {

            throw new NullPointerException("certificate is null");

        }

        // Subject equal to issuer is taken as self-signed. Neither the cache nor the source is
        // consulted, and the returned set is immutable.
        if (certificate.getSubjectDN().equals(certificate.getIssuerDN())) {

            // Certificate is self-signed; no CRLs apply.

            return Collections.EMPTY_SET;

        }



        // Check for match in cached Crls.

        ArrayList result = new ArrayList();

        // One timestamp serves both expiry checks and the cache time of newly loaded entries.
        long currentTime = Calendar.getInstance().getTime().getTime();


        int i = 0;

        // With an interval of 0 the cache is never read, and nothing is added to it further down.
        while (i < crls.size() && updateIntervalMinutes != 0) {

            CrlEntry entry = (CrlEntry) crls.get(i);

            X509CRL crl = entry.getCrl();


            if (crl.getIssuerDN().equals(certificate.getIssuerDN())) {

                long nextUpdateTime = crl.getNextUpdate().getTime();


                // Check that CRL is not expired and has not been cached too
                // long.
                long updateIntervalMs = updateIntervalMinutes * 60 * 1000;

                // Example: with 60 minutes, an entry cached at time t is dropped once now exceeds
                // t + 3,600,000 ms.
                if (currentTime > entry.getTimestamp() + updateIntervalMs) {


                    // Update interval elapsed. Drop entry.
                    crls.remove(i);
                    // Removing shifts the next entry into index i, so i must not advance here.
                    continue;


                } else if (currentTime > nextUpdateTime) {


                    // CRL expired.
                    crls.remove(i);
                    // Same as above: no increment after a removal.
                    continue;


                } else {


                    // Found match in CRL cache.
                    result.add(crl);

                }

            }

            // Advances only past kept entries and entries from other issuers.
            i++;

        }


        // Any valid cached match is returned without asking the source, even if the source holds
        // more CRLs.
        if (result.size() != 0) {


            // CRL cache contains CRLs qualified for verifying certificate.
            return result;


        } else {


            // CRL cache has no appropriate CRLs. Request this from the source.
            Collection crls = source.findChains(certificate);


            // An empty result from the source is not cached, so the next call asks the source
            // again.
            if (updateIntervalMinutes != 0) {


                // Cache result (if cache is not disabled).
                Vector loaded = new Vector(crls);

                // copyInto needs every element from the source to be an X509CRL. Otherwise the
                // copy fails.
                X509CRL[] loadedCrls = new X509CRL[crls.size()];

                loaded.copyInto(loadedCrls);

                for (int j = 0; j < loadedCrls.length; j++) {

                    // All CRLs from one load share the same cache time, so they expire together by
                    // interval.
                    CrlEntry entry = new CrlEntry(loadedCrls[j], currentTime);

                    this.crls.add(entry);

                }

            }


            // Return result from the source.
            return crls;

        }

    }


    /**
     * Gets the CertChainFinder that is decorated by the current CrlCache.
     *
     * @return the CertChainFinder that is decorated by the current CrlCache.
     *
     */
    CertChainFinder getDelegate() {

        // Gives access to the source wrapped by this cache.
        return this.source;

    }

}
