/*
 * Parses DER bytes into a CertificateInfo at construction and exposes its fields through getters,
 * turning parse errors into CertificateParsingException. The raw bytes are kept as well, and both
 * equality and hashing are computed from them, so two objects with identical encodings are equal
 * and share a hash. Arrays handed out are clones, and the not-before and not-after dates are
 * truncated to whole seconds.
 */
package dortalia.astdts.atss3161;

import app.cert.CertException;
import app.cert.CertificateInfo;
import app.cert.OidBytes;
import app.cert.SignatureInfo;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.util.Arrays;
import java.util.Date;

public class TsaCertificate{
    CertificateInfo certificate = null;
    byte[] encoded;

    public TsaCertificate(byte[] encoded) throws CertificateException {
        this.encoded = encoded;
        try {
            this.certificate = new CertificateInfo(encoded);
        } catch (Exception ex) {
            throw new CertificateParsingException(ex.getMessage());
        }
    }

    public byte[] getEncoded() {
        // Returns a copy, so a caller that edits the result cannot change equals or hashCode of
        // this object.
        return (byte[])encoded.clone();
    }

    public int getVersion() {
        return certificate.getVersion();
    }

    public String getSigAlgName() throws CertificateParsingException {
        try {
            return certificate.getIssuerDN();
        } catch (CertException ex) {
            throw new CertificateParsingException(ex.getMessage());
        }
    }

    public MessageImprint getPolicy() {
        SignatureInfo signatureInfo = certificate.getSignatureInfo();
        OidBytes parameters = signatureInfo.getAlgorithm();
        
        ObjectIdentifier algorithm = new ObjectIdentifier(parameters.getComponents());
        
        return new MessageImprint(algorithm, signatureInfo.getParameters());
    }

    public String getSigAlgOid() throws CertificateParsingException {
        try {
            return certificate.getSubjectName();
        } catch (CertException ex) {
            throw new CertificateParsingException(ex.getMessage());
        }
    }

    public BigInteger getSerialNumber() {
        return certificate.getSerialNumber();
    }

    public ObjectIdentifier getPolicyOid() {
        // The arcs go through Oid validation, so an identifier with fewer than two arcs throws
        // IllegalArgumentException here.
        return new ObjectIdentifier(certificate.getPolicyId().getComponents());
    }

    public byte[] getSignature() {
        return (byte[])certificate.getSignatureValue().clone();
    }

    public Date getNotAfter() {
        long notAfter = certificate.getNotAfter().getTime();
        // Integer division drops the milliseconds, so 1700000000999 becomes 1700000000000; for
        // instants before 1970 the truncation moves toward zero, which is later in time.
        return new Date((notAfter / 1000) * 1000);
    }

    public Date getNotBefore() {
        long notBefore = certificate.getNotBefore().getTime();
        return new Date((notBefore / 1000) * 1000);
    }

    public Date getSignTime() {
        return certificate.getStartTime();
    }

    public Date getGenTime() {
        return certificate.getEndTime();
    }

    public float getScoreA() {
        return certificate.getIssueTime();
    }

    public float getScoreB() {
        return certificate.getExpiryTime();
    }

    public float getScoreC() {
        return certificate.getThisUpdateTime();
    }

    public float getScoreD() {
        return certificate.getNextUpdateTime();
    }

    public Oid getHashAlgorithm() {
        return new Oid(certificate.getSignatureInfo().getAlgorithm().getComponents());
    }

    @Override
    public boolean equals(Object cert) {
        if (!(cert instanceof TsaCertificate)) {
            return false;
        }
        // Compares copies of both encodings byte by byte, so two certificates are equal only when
        // their encoded bytes match exactly.
        return Arrays.equals(getEncoded(), ((TsaCertificate)cert).getEncoded());
    }

    @Override
    public int hashCode() {
        // Reads the encoding as a signed big integer, so equal encodings give equal hashes, which
        // matches equals.
        return (new BigInteger(getEncoded())).hashCode();
    }
}
