/*
 * Reads a time-stamp server's reply to its end, keeps the raw bytes, and checks the decoded
 * response against the request that produced it before returning the time-stamp token. Subclasses
 * perform the network exchange and pass the request bytes and reply stream to parseResponse. A
 * reply is rejected when its status is neither 0 nor 1, when its message imprint differs from the
 * request's, or when the request carried a nonce the reply does not echo.
 */
package app.cert;

import app.asn1.model.CertificateBody;
import app.asn1.model.SequenceOfTwo;
import app.asn1.model.TbsCertificateSet;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * The <code>TspTransport</code> class is the client
 * protocol interface for a time stamping service
 * at application level.
 *
 */

public class TspTransport {


    /**
     * Raw bytes of the last reply from the time-stamping server
     */
    private byte[] responseBytes;


    /**
     * Parse the time stamp transport reply
     */
    protected final byte[] parseResponse(byte[] reqBytes, InputStream in)
			throws IOException, CertError {
       
        int count, length = 0;
        // Starts at 4096 bytes and doubles whenever filled, so a 5000-byte reply grows the buffer
        // once to 8192; reading stops only at end of stream.
        byte[] buffer = new byte[4096];

        while((count=in.read(buffer, length, buffer.length-length))>=0) {
            length += count;
            // grow the buffer once it is full so the rest can be read
            if (length == buffer.length) {
                byte[] larger = new byte[buffer.length * 2];
                System.arraycopy(buffer, 0, larger, 0, length);
                buffer = larger;
            }
        }

        // Stored before decoding, so getResponseBytes still returns the raw reply when a later
        // check throws.
        responseBytes = new byte[length];
        System.arraycopy(buffer, 0, responseBytes, 0, length);

        // attempt to decode response as TimeStampResponse

        try {
            BerDecoder decoder = new BerDecoder(responseBytes);
            SequenceOfTwo timeStampResponse = new SequenceOfTwo();
            timeStampResponse.decode(decoder);

	        // check the overall response status
            if (timeStampResponse.first.keyField.value != 0L
                 && timeStampResponse.first.keyField.value
					!= 1L) {
                // Stays -1 (FAILINFO_NONE) when the reply has no failure bits. An 8-bit field
                // yields its first byte's value; any other length yields bit length minus one, so
                // a 16-bit field gives 15.
                int failInfo = -1;
                if (timeStampResponse.first.thirdField != null) {
                    if (timeStampResponse.first.thirdField.getBitLength() == 8) {
                        failInfo = timeStampResponse.first.thirdField.bytes[0];
                    }
                    else {
                        failInfo =
                        timeStampResponse.first.thirdField.getBitLength() - 1;
                    }
                }

                // The status text is the first string of the optional text field, or empty when
                // that field is absent.
                throw new TspStatusException(
                (int) timeStampResponse.first.keyField.value,
                ((timeStampResponse.first.secondField == null) ? "" :
                timeStampResponse.first.secondField.items[0].value),
                failInfo);
            }

            // check the various response values

            TspRequest timeStampRequest = new TspRequest();
            // The request is decoded from the same bytes the subclass transmitted, so the
            // comparison is made against what was actually sent.
            timeStampRequest.decode(reqBytes);

            // decode the time stamp info
            decoder = new BerDecoder(timeStampResponse.second.tagPart.bytes);
            // The token content is decoded in two layers: the outer structure, then the bytes held
            // in its issuer value, which give the imprint and nonce compared below.
            CertificateBody tstInfo = new CertificateBody();
            tstInfo.decode(decoder);
            TbsCertificateSet tbsVersion = new TbsCertificateSet();
            tbsVersion.decode(new BerDecoder(
                              tstInfo.issuer.value.bytes));

	        // check the message imprint
            if (!Arrays.equals(
                    timeStampRequest.timeStampReq.serialNumber
                            .nestedPair.headSequence.components,
                    tbsVersion.tbsSignature
                            .nestedPair.headSequence.components)
                            || !Arrays.equals(
                    timeStampRequest.timeStampReq.serialNumber.trailer.bytes,
                    tbsVersion.tbsSignature.trailer.bytes)) {
                throw new DataImprintException(
                    new SignatureInfo(new OidBytes(
                    timeStampRequest.timeStampReq.serialNumber
                            .nestedPair.headSequence.components),
                            timeStampRequest.timeStampReq.serialNumber.trailer.bytes),
                    new SignatureInfo(new OidBytes(
                    tbsVersion.tbsSignature
                            .nestedPair.headSequence.components),
                            tbsVersion.tbsSignature.trailer.bytes));
            }

	        // check the nonce
            if (timeStampRequest.timeStampReq.subject != null) {
                // Only checked when the request carried a nonce; a reply nonce is not examined
                // otherwise.
                if (!Arrays.equals(timeStampRequest
                                     .timeStampReq.subject.bytes,
                       tbsVersion.tbsPublicKey.bytes)) {
                    throw new NonceMismatchException(
                    new BigInteger(timeStampRequest.timeStampReq.subject.bytes),
                    new BigInteger(tbsVersion.tbsPublicKey.bytes));
                }
            }

            // return timestamp
            EncodeBuffer encoder;
            encoder = new EncodeBuffer();
            // Only the second element, the token, is re-encoded and returned; the status part is
            // dropped.
            timeStampResponse.second.encode(encoder, true);
            return encoder.toByteArray();
        }
        catch (ASN1Exception e) {
            // ASN.1 decoding or encoding failures surface as CertException with the same message.
            throw new CertException(e.getMessage());
        }
    }


    /**
     * Get the raw bytes of the reply document
     */
    public byte[] getResponseBytes() {
        return responseBytes;
    }


    /**
     * Constructor for the class
     */
    protected TspTransport() {
    }
}
