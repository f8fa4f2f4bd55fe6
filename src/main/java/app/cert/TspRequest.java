package app.cert;

import app.asn1.model.ByteArrayValue;
import app.asn1.model.CertificateBody2;
import app.asn1.model.ExtensionBase;
import app.asn1.model.NestedPairSequence;
import app.asn1.model.OidValue2;
import app.asn1.model.OptionalPairSequence;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.BooleanValue;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ObjectIdentifier;
import app.asn1.real.OctetString;
import app.asn1.real.AnyValue;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;
import java.util.Random;

/**
 * The <code>TspRequest</code> class is the interface for
 * performing time stamp requests on data.
 *
 */

public class TspRequest {


    /**
     * The time stamp request
     */
    protected CertificateBody2 timeStampReq;


    /**
     * Get the hash algorithm and imprint
     */

    public SignatureInfo getHashAlgorithm() {
        return hashAlgorithm;
    }


    /**
     * Set the hash algorithm and imprint
     */

    public void setHashAlgorithm(SignatureInfo hashAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
    }


    /**
     * Get the TSA policy
     */

    public PolicyId getPolicy() {
        return policy;
    }


    /**
     * Set the TSA policy
     */

    public void setPolicy(PolicyId policy) {
        this.policy = policy;
    }


    /**
     * Get the nonce the response must match in the request
     */

    public BigInteger getNonce() {
        return nonce;
    }


    /**
     * Set the nonce the response must match in the request
     */

    public void setNonce(BigInteger nonce) {
        this.nonce = nonce;
    }


    /**
     * Is a certificate requested
     */

    public boolean isCertReq() {
        return certReq;
    }


    /**
     * Set if a certificate is requested
     */

    public void setCertReq(boolean certReq) {
        this.certReq = certReq;
    }


    /**
     * Encode the time stamp request
     */
    public byte[] encode()
            throws TimeStampException {
        // Builds the hash algorithm identifier: the algorithm OID with fixed parameter bytes after
        // it.
        OptionalPairSequence oid = new OptionalPairSequence();
        oid.headSequence = new ObjectIdentifier(hashAlgorithm.getAlgorithm().getComponents());
        oid.optionalTail = new AnyValue(new byte[]{(byte)5,(byte)0});

        NestedPairSequence sequence = new NestedPairSequence();
        sequence.nestedPair = oid;
        // Requires hashAlgorithm and its algorithm to be set; a null either way throws
        // NullPointerException.
        sequence.trailer = new OctetString(hashAlgorithm.getParameters());

        timeStampReq = new CertificateBody2();
        // The request always declares version 1.
        timeStampReq.version = new ExtensionBase(1);
        timeStampReq.serialNumber = sequence;
        // Policy and nonce are left out of the encoding when null.
        if (policy != null) {
        timeStampReq.issuer = new OidValue2(policy.getComponents());
        }
        timeStampReq.flags = new BooleanValue(certReq);
        if (nonce != null) {
        // Two's complement bytes, so a negative nonce decodes back to the same value.
        timeStampReq.subject = new ByteArrayValue(nonce.toByteArray());
        }

        EncodeBuffer encoder = new EncodeBuffer();
        try {
            timeStampReq.encode(encoder, true);
        }
        catch (ASN1Exception e) {
            // Only the message of the encoding error is kept.
            throw new TimeStampException(e.getMessage());
        }

        return encoder.toByteArray();
    }


    /**
     * Decode the time stamp request
     */
    public void decode(byte[] reqBytes)
            throws CertException, IOException
    {
        try
        {
            // Replaces any earlier request state with what the bytes contain.
            BerDecoder decoder = new BerDecoder(reqBytes);
            timeStampReq = new CertificateBody2();
            timeStampReq.decode(decoder);

            hashAlgorithm = new SignatureInfo(
                        new OidBytes(
                        timeStampReq.serialNumber
                                .nestedPair.headSequence.components),
                                timeStampReq.serialNumber.trailer.bytes);

            // Reset so that a missing policy or nonce in the bytes shows as null rather than a
            // stale value.
            policy = null;
            if (timeStampReq.issuer != null) {
            policy = new PolicyId(timeStampReq.issuer.components);
            }

            certReq = timeStampReq.flags.value;

            nonce = null;
            if (timeStampReq.subject != null) {
            nonce = new BigInteger(timeStampReq.subject.bytes);
            }
        }
        catch (ASN1Exception e) {
            throw new CertException(e.getMessage());
        }        
    }


    /**
     * private class data
     */

    private SignatureInfo hashAlgorithm;
    private PolicyId policy;
    private BigInteger nonce;
    private boolean certReq;


    /**
     * Constructor for the class
     */
    public TspRequest() {
        // Random nonce seeded from the current time; defaults also request a certificate and use
        // the default policy.
        nonce = BigInteger.valueOf(new Random(
                  new Date().getTime()).nextLong());
        certReq = true;
        policy = new PolicyId(PolicyId.DEFAULT_POLICY_OID);
    }


    /**
     * @param signatureInfo The hash algorithm and imprint
     * @param policyId The TSA policy
     * @param nonce The nonce
     * @param certReq Whether a certificate is requested
     */
    public TspRequest(
            SignatureInfo signatureInfo,
            PolicyId policyId,
            BigInteger nonce,
            boolean certReq) {
        // Stored as given; null policy or nonce are simply omitted on encode.
        this.hashAlgorithm = signatureInfo;
        this.policy = policyId;
        this.nonce = nonce;
        this.certReq = certReq;
    }
}
