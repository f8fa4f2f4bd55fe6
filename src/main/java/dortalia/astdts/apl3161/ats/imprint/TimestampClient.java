/*
 * Requests a time-stamp token for a message imprint. requestTimestamp builds a request that
 * carries a nonce and asks for the authority's certificate, and passes its encoded bytes through
 * the configured ByteTransform. It then parses the reply, checks the status and validates the
 * reply against the same request with Bouncy Castle. Only after all checks pass is the token
 * handed to the optional listener. setProtocol must be called before requestTimestamp. getInstance
 * returns a shared static instance when one is assigned, so setters called on it affect every
 * later caller.
 */
package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.timestamp.ByteTransform;
import dortalia.astdts.timestamp.ResponseHandler;
import dortalia.astdts.timestamp.TimeStampException;
import org.bouncycastle.tsp.TSPException;
import dortalia.astdts.atss3161.MessageImprint;
import dortalia.astdts.atss3161.Oid;
import dortalia.astdts.atss3161.TimeStampDataException;
import dortalia.astdts.atss3161.TimeStampRequest;
import dortalia.astdts.atss3161.TimeStampRequestGenerator;
import dortalia.astdts.atss3161.TimeStampStatusException;
import dortalia.astdts.atss3161.TimeStampToken;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class TimestampClient {
    /**
     * Turns encoded request bytes into encoded response bytes; requestTimestamp throws
     * IllegalStateException while this is null.
     */
    private ByteTransform protocol;
    /**
     * Optional; called with the request's imprint and the token only after status and validation
     * checks succeed.
     */
    private ResponseHandler listener;
    public TimestampClient()
    {

    }
    public ByteTransform getProtocol() {
        return protocol;
    }

    public void setProtocol(ByteTransform protocol) {
        this.protocol = protocol;
    }

    public ResponseHandler getListener() {
        return listener;
    }

    public void setListener(ResponseHandler listener) {
        this.listener = listener;
    }

    public TimeStampToken requestTimestamp(MessageImprint messageImprint)
            throws TimeStampException
    {
        if (messageImprint == null) {
            throw new NullPointerException("hashedMessage is null");
        }
        if (protocol == null) {
            throw new IllegalStateException("timeStampProtocol is not set");
        }

        // Built once and reused in checkResponse, so validation compares the reply with the exact
        // nonce and imprint that were sent.
        TimeStampRequest request = buildRequest(messageImprint);
        dortalia.astdts.apl3161.ats.imprint.TimeStampToken clientResponse;
        try {
            // A reply that cannot be parsed raises TimeStampDataException, which is rewrapped so
            // callers only see TimeStampException.
            clientResponse = new dortalia.astdts.apl3161.ats.imprint.TimeStampToken(protocol.digest(request.encode()));
        } catch (TimeStampDataException e){
            throw new TimeStampException("malformed time-stamp response (TimeStampProtocol#transport returned)", e);
        }
        // Status is checked before validation, so a rejected request is reported as a status error
        // carrying the response info.
        checkStatus(clientResponse);
        checkResponse(request, clientResponse);
        TimeStampToken returned = clientResponse.getContent();
        if (listener != null) {
            listener.handleResponse(request.getMessageImprint(), returned);
        }
        return returned;
    }

    private static void checkStatus(dortalia.astdts.apl3161.ats.imprint.TimeStampToken clientResponse)
            throws TimeStampException
    {
        if (clientResponse == null) {
            throw new NullPointerException("response is null");
        }
        // Statuses 0 and 1 (granted, and granted with modifications, in the time-stamp protocol)
        // pass; every other value throws.
        switch (clientResponse.getInfo().getStatus()) {
            case 0:
            case 1:
                break;
            default:
                throw new TimeStampException(new TimeStampStatusException(
                        "Detected status error in the time-stamp response.", null,
                        clientResponse.getInfo()));
        }
    }

    private static void checkResponse(TimeStampRequest request,
                                      dortalia.astdts.apl3161.ats.imprint.TimeStampToken clientResponse)
            throws TimeStampException
    {
        if (request == null) {
            throw new NullPointerException("request is null");
        }
        if (clientResponse == null) {
            throw new NullPointerException("response is null");
        }
        try {
            // Both messages are re-parsed by Bouncy Castle, and validate compares the response
            // with the request, such as the message imprint and nonce; decoding or mismatch
            // failures become TimeStampException.
            new org.bouncycastle.tsp.TimeStampResponse(clientResponse.getEncoded()).validate(
                    new org.bouncycastle.tsp.TimeStampRequest(request.encode()));
        } catch (IOException e) {
            throw new TimeStampException(e);
        } catch (TSPException e) {
            throw new TimeStampException(e);
        }
    }

    protected TimeStampRequest buildRequest(MessageImprint messageImprint)
    {
        TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
        generator.setMessageImprint(messageImprint);
        // The request asks for the authority's certificate, includes a nonce, and sets a null
        // policy so no specific policy is requested.
        generator.setCertReq(true);
        generator.enableNonce();
        generator.setPolicy((Oid)null);
        try {
            return generator.build();
        } catch (NoSuchAlgorithmException e) {
            // Rewrapped as an unchecked exception because buildRequest declares no checked
            // exceptions.
            throw new dortalia.astdts.apl3161.ats.imprint.TimeStampException(e);
        }
    }

    /**
     * Returns the preset instance if one is set, otherwise a new client.
     */

    public static TimestampClient getInstance()
    {
        if (instance != null)
        {
            return instance;
        }
        return new TimestampClient();
    }

    /**
     * A public mutable static; whatever is assigned here is returned by every getInstance call and
     * is reconfigured by each caller's setters.
     */
    public static TimestampClient instance = null;
}
