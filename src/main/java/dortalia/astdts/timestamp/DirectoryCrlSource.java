package dortalia.astdts.timestamp;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.CertificateList;
import org.bouncycastle.asn1.x509.X509Name;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

/**
 * Reads all crls from directory and permits searching appropriate collection
 * of crls for given certificate.
 */
public class DirectoryCrlSource implements CertChainFinder {

    /**
     * Path only. The directory is read again on every lookup.
     */
    private String directory;

    /**
     * Creates a source reading CRLs from the given directory.
     *
     * @param directoryName Path to a directory containing the (binary) encoded
     *                      CRLs that can be matched with a given certificate.
     *
     */
    public DirectoryCrlSource(String directoryName) {

        this.directory = directoryName;

    }


    /**
     * Finds CRLs for given certificate.
     *
     * Reads all CRLs of the directory and returns those whose issuer equals
     * the issuer of the certificate.
     *
     * @param certificate Certificate to find CRLs for.
     *
     * @return CRLs matching the certificate.
     *
     * @throws VerificationException if crl
     *                               directory access error detected.
     *
     * @throws NullPointerException If the parameter is null.
     *
     */
    public Collection findChains(X509Certificate certificate)
       throws VerificationException {

        if (certificate == null) {

            throw new NullPointerException("certificate is null");

        }

        // Any failure below, including a missing directory or an unreadable certificate, reaches
        // the caller as VerificationException.
        try {

            // Every call reads and parses every file in the directory.
            Collection crls = loadCrlsFromDirectory(this.directory);

            if (crls == null) {

                throw new NullPointerException("collection is null");

            }

            ArrayList result = new ArrayList();

            // The key is the certificate's issuer, so CRLs are matched by who issued the
            // certificate.
            X509Name certKey = certificateKey(certificate.getEncoded());


            // Copied to a Vector for indexed access.
            Vector loadedCrls = new Vector(crls);


            for (int i = 0; i < loadedCrls.size(); i++) {

                Object object = loadedCrls.get(i);


                // Entries that are not X509CRL are skipped.
                if (!(object instanceof X509CRL)) {

                    continue;

                }


                X509CRL crl = (X509CRL) object;

                // The CRL's issuer is decoded from its DER encoding, so both sides of the
                // comparison are X509Name.
                X509Name crlIssuerKey = crlKey(crl.getEncoded());


                // A CRL matches when its issuer equals the certificate's issuer.
                if (certKey.equals(crlIssuerKey)) {

                    result.add(crl);

                }

            }


            return result;

        } catch (Exception ee) {

            throw new VerificationException(ee);

        }

    }


    /**
     * Extracts the certificate's issuer to look for it in the CRLs.
     *
     * @param certificate Binary data encoding certificate.
     *
     * @return certificate issuer.
     *
     * @throws VerificationException if certificate identification
     *                               extraction error.
     */
    private static X509Name certificateKey(byte[] certificate)
        throws VerificationException {

        try {

            ASN1Primitive certificateDo = new ASN1InputStream(certificate).readObject();

            // Only a top-level ASN.1 sequence is accepted as a certificate.
            if (!(certificateDo instanceof ASN1Sequence)) {

                throw new VerificationException("malformed certificate");

            }

            Certificate id = Certificate.getInstance(
                (ASN1Sequence) certificateDo);

            // Issuer, not subject. This is the value CRLs are keyed by.
            return X509Name.getInstance(id.getIssuer());

        } catch (IOException e) {

            throw new VerificationException(e);

        }

    }


    /**
     * Extracts the CRL's issuer to look for match with target certificate in
     * the <code>DirectoryCrlSource</code> CRL directory.
     *
     * @param crl Binary data encoding CRL.
     *
     * @return CRL issuer.
     *
     * @throws VerificationException if crl identification
     *                               extraction error.
     */
    private static X509Name crlKey(byte[] crl)
        throws VerificationException {

        try {

            ASN1Primitive crlDo = new ASN1InputStream(crl).readObject();

            // Only a top-level ASN.1 sequence is accepted as a CRL.
            if (!(crlDo instanceof ASN1Sequence)) {

                throw new VerificationException("malformed crl");

            }

            // The issuer of the CRL, to be compared with the certificate's issuer.
            return X509Name.getInstance(CertificateList.getInstance(crlDo).getIssuer());

        } catch (IOException e) {

            throw new VerificationException(e);

        }

    }


    /**
     * Load all CRLs from directory. Files that cannot be read as CRLs are
     * skipped.
     *
     * @param directory Path to directory containing CRLs.
     *
     * @return Collection of CRLs.
     *
     */
    private static Collection loadCrlsFromDirectory(String directory) {

        File dir = new File(directory);

        // Thrown as IllegalArgumentException here. findChains turns it into VerificationException.
        if (!dir.isDirectory()) {

            throw new IllegalArgumentException("'"
                + directory + "' is not directory.");

        }


        // listFiles returns null on an I/O error. That case is treated like an empty directory.
        File[] crlFiles = dir.listFiles();

        if (crlFiles == null) {

            return Collections.EMPTY_SET;

        }


        ArrayList result = new ArrayList();

        // Each file is tried on its own. Files that fail to open or parse, subdirectories
        // included, are skipped so the rest still load.
        for (int i = 0; i < crlFiles.length; i++) {

            try {

                result.add(loadCrl(crlFiles[i].getPath()));

            } catch (java.security.cert.CRLException
                | java.security.cert.CertificateException
                | java.io.IOException ee) {


            }

        }


        return result;

    }


    /**
     * Read single CRL from the directory.
     *
     * @param fileName Name of file containing target CRL.
     *
     * @return CRL extracted from the target file.
     *
     * @throws java.security.cert.CRLException
     * @throws java.security.cert.CertificateException
     * @throws java.io.IOException
     *
     */
    private static X509CRL loadCrl(String fileName)
        throws java.security.cert.CRLException,
            java.security.cert.CertificateException,
            java.io.IOException {

        String x509 = "X.509";

        InputStream inputStream = new FileInputStream(fileName);

        try {

            CertificateFactory cf = CertificateFactory.getInstance(x509);
            // generateCRL reads one CRL, so only the first CRL in each file is used.
            X509CRL crl = (X509CRL) cf.generateCRL(
               new BufferedInputStream(inputStream));

            return crl;

        } finally {

            // Closed in finally so the file is released even when parsing fails.
            inputStream.close();

        }

    }

}
