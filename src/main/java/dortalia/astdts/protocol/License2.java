/*
 * Loads a PKCS#12 license keystore from a stream with a password. It checks that the keystore
 * holds exactly one entry under a fixed alias, with a two-certificate chain and a private key. It
 * then caches that key and three subject attributes of the non-self-signed certificate. load must
 * succeed before store or any getter except getAlias and getFriendlyName, which otherwise throw
 * IllegalStateException through ensureLoaded. store writes the same keystore back under a new
 * password, whose length is bounded by getMinPasswordLength and getMaxPasswordLength.
 * findCertificate tells the two chain certificates apart by whether subject equals issuer, giving
 * both the customer and the signing certificate.
 */
package dortalia.astdts.protocol;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jcajce.util.BCJcaJceHelper;
import org.bouncycastle.jcajce.provider.keystore.pkcs12.PKCS12KeyStoreSpi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class License2 extends License
{
    /**
     * The only alias validateKeyStore accepts; every lookup of key, certificate and chain uses it.
     */
    private final String keyAlias = "ASTDTS KEY";

    /**
     * Non-null only after a load that got through every step; ensureLoaded treats null as "not
     * loaded".
     */
    private PKCS12KeyStoreSpi keyStore = null;
    private PrivateKey privateKey = null;
    /**
     * These three are filled by load from the O, OU and CN attributes of the customer certificate,
     * in that order, read through getAttribute.
     */
    private String customerId = null;
    private String licenseType = null;
    private String expiryDate = null;

    public void load(InputStream licenseStream, char[] password)
        throws IOException, LicenseLoadException
    {
        if (licenseStream == null)
            throw new NullPointerException("stream is null");
        if (password == null)
            throw new NullPointerException("password is null");

        // The whole stream is read into memory first, so the same bytes go to checkLicenseData and
        // then to the keystore parser.
        byte[] data = readAll(licenseStream);
        checkLicenseData(data);

        // The two PBE algorithm identifiers are the ones this keystore uses for its key and its
        // certificates when store writes it out.
        PKCS12KeyStoreSpi newKeyStore = new PKCS12KeyStoreSpi(new BCJcaJceHelper(), PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC, PKCSObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC);
        try {
            newKeyStore.engineLoad(new ByteArrayInputStream(data), password);
        }
        catch (IOException ex) {
            // Any IOException from parsing, not only one caused by a wrong password, is reported
            // with this message.
            throw new LicenseLoadException("incorrect password - " + ex.getMessage());
        }
        // Validation runs before anything is read out, so the casts and chain lookups below can
        // rely on one alias, a two-certificate chain and a key entry.
        validateKeyStore(newKeyStore);

        try {
            // The key is read with a null key password, the same way validateKeyStore checked it.
            privateKey = (PrivateKey)newKeyStore.engineGetKey(keyAlias, null);
        }
        catch (UnrecoverableKeyException ex) { throw new LicenseException(ex.getMessage(), ex); }
        catch (NoSuchAlgorithmException ex) { throw new LicenseException(ex.getMessage(), ex); }

        // With the false flag this is the first certificate whose subject differs from its issuer,
        // that is the customer certificate rather than the self-signed root.
        X509Certificate customerCert = findCertificate(newKeyStore, false);
        customerId = getAttribute(customerCert, X509Name.O);
        licenseType = getAttribute(customerCert, X509Name.OU);
        expiryDate = getAttribute(customerCert, X509Name.CN);

        // Assigned last, so when a first load throws, keyStore stays null and the getters keep
        // reporting the license as not loaded.
        keyStore = newKeyStore;
    }

    public void store(OutputStream licenseStream, char[] password)
        throws IOException, LicenseLoadException
    {
        if (licenseStream == null)
            throw new NullPointerException("stream is null");
        if (password == null)
            throw new NullPointerException("password is null");

        // A null limit skips that check; e.g. with a minimum of 4 and no maximum, a 3-character
        // password is rejected and a 50-character one passes.
        if ((getMinPasswordLength() != null) && (password.length < getMinPasswordLength().intValue()))
            throw new IllegalArgumentException("password length must be in 4-20. ");

        if ((getMaxPasswordLength() != null) && (password.length > getMaxPasswordLength().intValue()))
            throw new IllegalArgumentException("password length must be in 4-20. ");

        // Checked after the length checks, so a bad password length is reported even when no
        // license is loaded.
        ensureLoaded();
        // Writes the keystore from load, encrypted under the password given here rather than the
        // one used to load it.
        keyStore.engineStore(licenseStream, password);
    }

    public String getCustomerId()
    {
        ensureLoaded();
        return customerId;
    }

    public String getLicenseType()
    {
        ensureLoaded();
        return licenseType;
    }

    public String getExpiryDate()
    {
        ensureLoaded();
        return expiryDate;
    }

    public PrivateKey getPrivateKey()
    {
        ensureLoaded();
        return privateKey;
    }

    public X509Certificate getCertificate()
    {
        ensureLoaded();
        // Takes the certificate stored with the key entry directly, not through findCertificate.
        return (X509Certificate)keyStore.engineGetCertificate(keyAlias);
    }

    public X509Certificate getSigningCertificate()
    {
        ensureLoaded();
        // The self-signed certificate of the chain, or null if none is self-signed.
        return findCertificate(keyStore, true);
    }

    public String getAlias()
    {
        // Works without a loaded license, since the alias is fixed.
        return keyAlias;
    }

    // In PKCS#12 the alias of an entry is its friendlyName attribute.
    public String getFriendlyName()
    {
        return keyAlias;
    }

    public String getSubjectName()
    {
        // Goes through getCertificate, so it also throws IllegalStateException before load.
        return getCertificate().getSubjectDN().getName();
    }

    private void ensureLoaded()
    {
        if (keyStore == null)
            throw new IllegalStateException("License is not loaded");
    }

    // The root certificate is the self-signed one in the chain.
    private X509Certificate findCertificate(PKCS12KeyStoreSpi aKeyStore, boolean isRootCertificate)
    {
        Certificate[] certificateChain = aKeyStore.engineGetCertificateChain(keyAlias);
        // Returns the first certificate whose self-signed state matches the flag; for a chain
        // [customer cert issued by root, self-signed root], false gives index 0 and true gives
        // index 1, and null comes back if none matches.
        for (int i = 0;i < certificateChain.length;i++) {
            X509Certificate cert = (X509Certificate)certificateChain[i];
            if ((cert.getSubjectDN().equals(cert.getIssuerDN())) == isRootCertificate) {
                return cert;
            }
        }
        return null;
    }

    private void validateKeyStore(PKCS12KeyStoreSpi aKeyStore) throws LicenseException
    {
        Enumeration aliases = aKeyStore.engineAliases();
        // Exactly one alias must exist and it must be keyAlias; an empty store and a store with a
        // second alias both fail with "Alias Error".
        if (!aliases.hasMoreElements()) throw new LicenseException("license data is Alias Error");
        if (!keyAlias.equals((String)aliases.nextElement())) throw new LicenseException("license data is Alias Key Not Found");
        if (aliases.hasMoreElements()) throw new LicenseException("license data is Alias Error");
        Certificate[] certificateChain = aKeyStore.engineGetCertificateChain(keyAlias);
        // The chain must hold exactly two certificates, which the getters split into the
        // non-self-signed one and the self-signed one.
        if (certificateChain.length != 2) throw new LicenseException("license data is Illegal Certificate Chain");
        try {
            // A key entry must be present; an alias that yields no key here is rejected.
            if (aKeyStore.engineGetKey(keyAlias, null) == null) throw new LicenseException("license data is Secret Key Not Found");
        } catch (UnrecoverableKeyException ex) { throw new LicenseException(ex.getMessage(), ex); }
        catch (NoSuchAlgorithmException ex) { throw new LicenseException(ex.getMessage(), ex); }
    }
}
