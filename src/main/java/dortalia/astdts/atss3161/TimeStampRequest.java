package dortalia.astdts.atss3161;

import app.cert.CertException;
import app.cert.OidBytes;
import app.cert.PolicyId;
import app.cert.SignatureInfo;
import app.cert.TspRequest;

import java.io.IOException;
import java.math.BigInteger;

/**
 * TimeStampRequest is a class that stores a TimeStampReq (RFC3161) and its ASN.1 DER encoding.
 * @see TimeStampRequestGenerator
 */
public class TimeStampRequest {
	/** The request. */
	private final TspRequest request;
	/** The request encoded in ASN.1 DER. */
	private final byte[] encoded;

	/**
	 * Constructor reading an encoded TimeStampReq
	 * 
	 * @param encoded TimeStampReq encoded in ASN.1 DER
	 * @exception TimeStampDataException If the data is not a TimeStampReq
	 * @exception NullPointerException encoded is null
	 */
	public TimeStampRequest(byte[] encoded) throws TimeStampDataException {
		if(encoded==null) throw new NullPointerException("request is null");
		request = new TspRequest();
		try{
			request.decode(encoded);
		}catch(CertException e){
			throw new TimeStampDataException(e.getMessage());
		}catch(IOException e){
			throw new TimeStampDataException(e.getMessage());
		}
		// Copied so later changes to the caller's array do not alter what encode() returns.
		this.encoded = (byte[])encoded.clone();
	}

	/**
	 * Constructor
	 * 
	 * @param messageImprint MessageImprint of the data to be time-stamped
	 * @param reqPolicy requested Policy, or null
	 * @param nonce Nonce, or null
	 * @param certReq certificate request flag
	 * @exception IllegalArgumentException If the request cannot be encoded
	 */
	public TimeStampRequest(MessageImprint messageImprint, Oid reqPolicy, BigInteger nonce, boolean certReq) {
		if(messageImprint==null) throw new NullPointerException("messageImprint is null");
		// The hashed message is carried as the SignatureInfo parameters, and getMessageImprint
		// reads it back from there. A null reqPolicy leaves the policy out; nonce goes in as
		// given, null included.
		request = new TspRequest(new SignatureInfo(new OidBytes(messageImprint.getHashAlgorithm().getValue().getArcs()),
				messageImprint.getHashedMessage()), reqPolicy==null ? null : new PolicyId(reqPolicy.getArcs()), nonce, certReq);
		try{
			// Encoded once here, so encode() always returns the same bytes for this object.
			encoded = request.encode();
		}catch(app.cert.TimeStampException e){
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * Method getting the request encoded in ASN.1 DER
	 * 
	 * @return byte[] Encoded TimeStampReq
	 */
	public byte[] encode(){
		return (byte[])encoded.clone();
	}

	/**
	 * Method getting MessageImprint
	 * 
	 * @return MessageImprint MessageImprint
	 */
	public MessageImprint getMessageImprint(){
		SignatureInfo imprint = request.getHashAlgorithm();
		// Builds a new MessageImprint on each call, from the algorithm arcs and the parameters
		// that hold the hashed message.
		return new MessageImprint(new ObjectIdentifier(imprint.getAlgorithm().getComponents()), imprint.getParameters());
	}

	/**
	 * Method getting requested Policy
	 * 
	 * @return Oid requested Policy, or null if none is requested
	 */
	public Oid getReqPolicy(){
		// Returns a new Oid on each call.
		return request.getPolicy()==null ? null : new Oid(request.getPolicy().getComponents());
	}

	/**
	 * Method getting Nonce
	 * 
	 * @return BigInteger Nonce, or null if it is absent
	 */
	public BigInteger getNonce(){
		return request.getNonce();
	}

	/**
	 * Method getting certificate request flag
	 * 
	 * @return boolean certificate request flag
	 */
	public boolean getCertReq(){
		return request.isCertReq();
	}
}
