/*
 * Decodes time-stamp response bytes with BouncyCastle, records the status in a PkiStatusInfo and
 * extracts the token from a granted response. The constructor works in order: it parses, maps the
 * failure bit, validates the status, returns early unless the status is 0 or 1, and then rereads
 * the raw bytes to pull out the token. Parse, I/O and validation errors all leave as
 * TimeStampDataException, so a caller sees one failure type.
 */
package dortalia.astdts.atss3161;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampResponse;

import java.io.IOException;

public class TsaResponse {
    private final int flagBadAlg = 128;
    private final int flagBadTime = 32;
    private final int flagBadCertId = 4;
    private final int flagUnacceptedPolicy = 512;
    private final int flagUnacceptedExt = 256;
    private final int flagSystemUnavail = 8388608;
    private final int flagSystemFailure = 4194304;
    private final int flagNotAvailable = 1073741824;
    private TimeStampResponse parsedResponse = null;
    private TimeStampToken timestampToken = null;
    private PkiStatusInfo statusInfo = null;

    public TsaResponse(byte[] responseBytes) throws TimeStampDataException {
        try {
            parsedResponse = new TimeStampResponse(responseBytes);
            Integer statusFailInfo = null;
            if (parsedResponse.getFailInfo() != null) {
                // An unmapped bit becomes -1, which PkiStatusInfo rejects; the resulting
                // IllegalArgumentException is caught below and rethrown as TimeStampDataException.
                statusFailInfo = mapFailureInfo(parsedResponse.getFailInfo().intValue());
            }
            // Built before the status check, so rejected and waiting responses still expose their
            // status; for those responses the token stays null.
            statusInfo = new PkiStatusInfo(parsedResponse.getStatus(), parsedResponse.getStatusString(), statusFailInfo);
            // Only statuses 0 and 1, granted and granted with modifications, go on to token
            // extraction.
            if (parsedResponse.getStatus() != 0 && parsedResponse.getStatus() != 1) {
                return;
            }
            if (parsedResponse.getTimeStampToken() != null) {
                parseToken(responseBytes);
            }
        } catch (TSPException ex) {
            throw new TimeStampDataException(ex.getMessage());
        } catch (IOException ex1) {
            throw new TimeStampDataException(ex1.getMessage());
        } catch (IllegalArgumentException ex2) {
            // Catches validation failures from PkiStatusInfo, so an out-of-range status or failure
            // code is reported the same way as malformed data.
            throw new TimeStampDataException(ex2.getMessage());
        }
    }

    public TimeStampToken getTimeStampToken() {
        return timestampToken;
    }

    public PkiStatusInfo getStatusInfo() {
        return statusInfo;
    }

    // Maps a PKIFailureInfo bit to its failure constant; unknown bits give -1.
    private Integer mapFailureInfo(int failureBit) {
        // Worked trace: 128 selects FAILURE_BAD_ALG, which holds 0, while 64 matches no case and
        // stays -1.
        Integer status = new Integer(-1);
        switch (failureBit) {
            case 4: status = PkiStatusInfo.FAILURE_BAD_DATA_FORMAT; break;
            case 32: status = PkiStatusInfo.FAILURE_BAD_REQUEST; break;
            case 128: status = PkiStatusInfo.FAILURE_BAD_ALG; break;
            case 256: status = PkiStatusInfo.FAILURE_UNACCEPTED_POLICY; break;
            case 512: status = PkiStatusInfo.FAILURE_TIME_NOT_AVAILABLE; break;
            case 4194304: status = PkiStatusInfo.FAILURE_ADD_INFO_NOT_AVAILABLE; break;
            case 8388608: status = PkiStatusInfo.FAILURE_UNACCEPTED_EXTENSION; break;
            case 1073741824: status = PkiStatusInfo.FAILURE_SYSTEM_FAILURE; break;
        }
        return status;
    }

    private void parseToken(byte[] responseBytes) throws TimeStampDataException{
        ASN1Primitive o;
        try {
            // The raw bytes are read again with ASN1InputStream instead of reusing the parsed
            // response, so the token is encoded from the exact element found there.
            o = new ASN1InputStream(responseBytes).readObject();
            if (!(o instanceof ASN1Sequence)) {
                throw new TimeStampDataException("Responce Data is Format Error");
            }
            ASN1Sequence response = (ASN1Sequence)o;

            // The token is the second element of the outer response sequence, after the status;
            // this code runs only after BouncyCastle has reported a token, so that element exists.
            ASN1Sequence tokenSequence =  (ASN1Sequence)response.getObjectAt(1);
            
            timestampToken = new TimeStampToken(tokenSequence.getEncoded());
        } catch (IOException ex) {
            throw new TimeStampDataException(ex.getMessage());
        }
    }
}
