package dortalia.astdts.protocol;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.X509Name;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * ライセンスの共通機能インターフェースです。
 */
public abstract class License {

    //
    // Public Methods
    //

    /**
     * ライセンスをストリームから読み込みます。
     * @param inputStream The stream.
     * @param passphrase The passphrase to decrypt stream.
     * @exception IOException If the first byte cannot be read for any reason other than the end of the file,
     *        if the input stream has been closed, or if some other I/O error occurs.
     * @exception LicenseLoadException If failed to load the license.
     */
    public abstract void load(InputStream inputStream, char[] passphrase) throws IOException, LicenseLoadException;

    /**
     * ライセンスをストリームに書き込みます。
     * @param outputStream The stream.
     * @param passphrase The passphrase to encrypt stream.
     * @exception IOException If an I/O error has occurred.
     * @exception LicenseLoadException If failed to store the license.
     */
    public abstract void store(OutputStream outputStream, char[] passphrase) throws IOException, LicenseLoadException;

    /**
     * Returns the alias of this license.
     * @return The alias of this license.
     */
    public abstract String getAlias();

    /**
     * Returns the friendly name of this license.
     * @return The friendly name of this license.
     */
    public abstract String getFriendlyName();

    /**
     * Returns the license name of this license.
     * @return The license name of this license.
     */
    public abstract String getSubjectName();

    /**
     * Return the private key in this license.
     * @return The private key
     */
    public abstract PrivateKey getPrivateKey();

    /**
     * Return the certificate in this license.
     * @return The certificate
     */
    public abstract X509Certificate getCertificate();

    /**
     * Return the signing certificate in this license.
     * @return The singing certificate
     */
    public abstract X509Certificate getSigningCertificate();

    /**
     * Return the Asn1-Integer Length in this license.
     * @return the Asn1-Integer Length.
     */
    public Integer getMinPasswordLength() {
        // Fixed bounds of 4 and 20 are returned; a subclass can override either method.
        return new Integer(4);
    }

    /**
     * Return the message digest Length in this license.
     * @return the message digest length.
     */
    public Integer getMaxPasswordLength() {
        return new Integer(20);
    }

    //
    // Package Methods
    //

    void checkLicenseData(byte[] content) throws LicenseException {

        try {

            // Empty content makes readObject return null, which fails the sequence check below and
            // is reported as a format error.
            ASN1Primitive asn1Object = new ASN1InputStream(content).readObject();

            //
            // When the format of the result of the parse is different.
            //
            if (!(asn1Object instanceof ASN1Sequence)) {
                throw new LicenseException("License format is different");
            }

            //
            // The version of the result of the parse.
            //
            if (((ASN1Integer) ((ASN1Sequence) asn1Object).getObjectAt(0)).getValue().intValue() != 3) {
                // Reached when the first element is an INTEGER other than 3. A first element that
                // is not an INTEGER throws ClassCastException, and an empty sequence fails inside
                // getObjectAt; neither of these becomes a LicenseException.
                throw new LicenseException("wrong version for PFX PDU");
            }

        } catch (IOException e) {
            // Only the IOException's message survives; the exception itself is not attached as the
            // cause.
            throw new LicenseException("License is not Read - " + e.getMessage());
        }
    }

    /**
     * Read all data from the received stream
     * @param inputStream  all data will be read from this stream
     * @return Data byte array
     * @exception IOException
     */
    static byte[] readAll(InputStream inputStream) throws IOException {

        // Reads until read() returns 0 or -1, so an empty stream yields an empty array. The stream
        // is left open.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int read = 0;
        byte[] data = new byte[4096];
        while ((read = inputStream.read(data)) > 0) {
            baos.write(data, 0, read);
        }

        byte[] dst = baos.toByteArray();

        return dst;
    }

    /**
     * Re-parses the encoded certificate with Bouncy Castle to get its subject as an X509Name. A
     * CertificateEncodingException keeps only its message, while an IOException is kept as the
     * cause.
     */
    X509Name parseCertificateAttributes(X509Certificate certificate) throws LicenseException {

        try {
            byte[] rawcert = certificate.getEncoded();

            ASN1Primitive asn1Object = new ASN1InputStream(rawcert).readObject();

            //
            // When the format of the result of the parse is different.
            //
            if (!(asn1Object instanceof ASN1Sequence)) {
                throw new LicenseException("certificate format is different");
            }

            Certificate target = Certificate.getInstance(asn1Object);
            return X509Name.getInstance(target.getSubject());

        } catch (CertificateEncodingException e) {
            throw new LicenseException("certificate encoding error: " + e.getMessage());
        } catch (IOException e) {
            throw new LicenseException(e.getMessage(), e);
        }
    }

    /**
     * Get The value of the certificate's ObjectIdentifier
     */
    String getAttribute(X509Certificate certificate, ASN1ObjectIdentifier oid) throws LicenseException {

        // A null certificate and an absent OID both give "", so callers cannot tell the two apart.
        String mesid = "";
        if (certificate == null) { return mesid; }

        X509Name target = parseCertificateAttributes(certificate);
        Vector oids = target.getOIDs();
        Vector values = target.getValues();

        // The OID and value vectors are parallel. The first matching OID wins and later duplicates
        // are ignored.
        for (int i = 0; i < oids.size(); i++) {
            if (oids.get(i).equals(oid)) {
                mesid = (String) values.get(i);
                break;
            }
        }

        return mesid;
    }

}
