package dortalia.astdts.timestamp;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.X509Name;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Certificate repository backed by a collection of certificates, searchable
 * by subject.
 *
 * @see CertChainFinder
 */
public class CertificateCollection implements CertificateRepository {

    // Collection to store certificates.
    private Collection certificates;



    /**
     * Constructs CertificateCollection instance from certificate Collection.
     *
     * @param collection Collection of {@code Certificate} instances.
     *
     * @throws NullPointerException If the parameter is null.
     *
     */
    public CertificateCollection(Collection collection) {

        // The collection is kept as given, not copied. Later changes to it show up in find and
        // findAll.
        if (collection == null) {

            throw new NullPointerException("collection is null");

        }

        this.certificates = collection;

    }


    /**
     * Gets the certificates collection.
     *
     * @return Collection of certificates.
     *
     */
    public Collection findAll() {

        // Returns the same collection that was stored, not a copy.
        return this.certificates;

    }


    /**
     * Gets certificates from certificates collection by their subject.
     *
     * @param subject Subject of certificate to retrieve from certificates
     *                repository.
     *
     * @return certificates with the subject; empty if there are none.
     *
     * @throws CertificateNotFoundException if a certificate cannot be
     *                                      encoded or decoded.
     *
     * @throws NullPointerException If the parameter is null.
     *
     */
    public Collection find(String subject) throws CertificateNotFoundException {

        if (subject == null) {

            throw new NullPointerException("subject is null");

        }

        // The subject is parsed once, with the flag telling X509Name to reverse the order of the
        // name components. Every certificate is compared against that one result.
        X509Name subjectKey = subjectKeyOf(subject);

        Vector result = new Vector();

        for (Iterator i = this.certificates.iterator(); i.hasNext();) {

            Object object = i.next();

            // Elements that are not X509Certificate are skipped without error.
            if (!(object instanceof X509Certificate)) {

                continue;

            }

            X509Certificate certificate = (X509Certificate) object;

            byte[] certificateAsn1;


            try {

                // A single certificate that cannot be encoded aborts the whole search instead of
                // being skipped.
                certificateAsn1 = certificate.getEncoded();

            } catch (CertificateEncodingException e) {

                String message =
                    "certificate encoding error: " + e.getMessage();

                throw new CertificateNotFoundException(message);

            }


            X509Name key = certificateKeyOf(certificateAsn1);

            // Matching uses X509Name equality on the subject, not string comparison.
            if (subjectKey.equals(key)) {

                result.add(certificate);

            }

        }


        // Empty when nothing matches. Null is never returned.
        return result;

    }


    /**
     * Extracts certificate identification object from certificate subject.
     * The certificate identification then will be used to look for certificate
     * in certificate collection.
     *
     * @param subject Certificate subject string.
     *
     * @return certificate identification.
     *
     * @throws CertificateNotFoundException if certificate identification
     *                                      extraction error occurs.
     */
    private static X509Name subjectKeyOf(String subject)
       throws CertificateNotFoundException {

        return new X509Name(true, subject);

    }


    /**
     * Decodes binary certificate data to certificate identification object.
     * The object then will be used to look for certificate in certificate
     * collection.
     *
     * @param certificate Binary data encoding certificate.
     *
     * @return Certificate identification.
     *
     * @throws CertificateNotFoundException if certificate identification
     *                                      extraction error.
     *
     */
    private static X509Name certificateKeyOf(byte[] certificate)
       throws CertificateNotFoundException {

        try {

            // The certificate is decoded again from DER to obtain its subject as a BouncyCastle
            // name.
            ASN1Primitive certificateDo = new ASN1InputStream(certificate).readObject();

            // Only a top-level ASN.1 sequence can be a certificate. Anything else is reported as
            // malformed.
            if (!(certificateDo instanceof ASN1Sequence)) {

                throw new CertificateNotFoundException("malformed certificate");

            }

            Certificate id = Certificate.getInstance(
               (ASN1Sequence) certificateDo);

            return X509Name.getInstance(id.getSubject());

        } catch (IOException e) {

            throw new CertificateNotFoundException(e);

        }

    }

}
