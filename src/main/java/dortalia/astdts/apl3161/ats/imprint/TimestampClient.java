package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.timestamp.ByteTransform;
import dortalia.astdts.timestamp.ResponseHandler;
import dortalia.astdts.timestamp.TimeStampException;
import dortalia.astdts.asn1.verification.RequestData;
import dortalia.astdts.asn1.verification.ResponseVerifier;
import dortalia.astdts.asn1.verification.VerificationException;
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
    private ByteTransform protocol;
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

        TimeStampRequest request = buildRequest(messageImprint);
        TimeStampResponse clientResponse;
        try {
            clientResponse = new TimeStampResponse(protocol.digest(request.encode()));
        } catch (TimeStampDataException e){
            throw new TimeStampException("malformed time-stamp response (TimeStampProtocol#transport returned)", e);
        }
        checkStatus(clientResponse);
        checkResponse(request, clientResponse);
        TimeStampToken returned = clientResponse.getContent();
        if (listener != null) {
            listener.handleResponse(request.getMessageImprint(), returned);
        }
        return returned;
    }

    private static void checkStatus(TimeStampResponse clientResponse)
            throws TimeStampException
    {
        if (clientResponse == null) {
            throw new NullPointerException("response is null");
        }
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
                                      TimeStampResponse clientResponse)
            throws TimeStampException
    {
        if (request == null) {
            throw new NullPointerException("request is null");
        }
        if (clientResponse == null) {
            throw new NullPointerException("response is null");
        }
        try {
            new ResponseVerifier(clientResponse.getEncoded()).verify(
                    new RequestData(request.encode()));
        } catch (IOException e) {
            throw new TimeStampException(e);
        } catch (VerificationException e) {
            throw new TimeStampException(e);
        }
    }

    protected TimeStampRequest buildRequest(MessageImprint messageImprint)
    {
        TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
        generator.setMessageImprint(messageImprint);
        generator.setCertReq(true);
        generator.enableNonce();
        generator.setPolicy((Oid)null);
        try {
            return generator.build();
        } catch (NoSuchAlgorithmException e) {
            throw new TimestampRuntimeException(e);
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

    public static TimestampClient instance = null;
}
