package dortalia.astdts.atss3161;

import dortalia.astdts.protocol.Connection;
import dortalia.astdts.protocol.HttpStatusException;
import dortalia.astdts.protocol.LicenseLoadException;
import dortalia.astdts.protocol.ResponseCodeException;
import dortalia.astdts.protocol.RetryableException;
import dortalia.astdts.protocol.SignedTimestampClient;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

/**
 * Class for requesting time stamp tokens implemented based on RFC3161 and time stamp tokens with signed private keys<br>
 *   <ul>
 *   <li>TsaStatusException when TSA Error returns Response (when status code is either of <i>400, 406, 415, 500</i>)</li>
 *   <li>TimeStampHttpException when Other Http errors occurred</li>
 *   <li>TimeStampEncodingException if error occurs when encoding or decoding requests and responses</li>
 *   <li>TimeStampDataException when Illegal data is included in time stamps</li>
 *   </ul>
 *
 *  @see TimeStampRequest
 *  @see TimeStampToken
 *  @see TimeStampRequestGenerator
 */
public class SigningTimeStampClient extends TimeStampClient{

	/**
	 * Key and password are null until setPrivateKey succeeds. They are then stored as copies.
	 */
	private byte[] privateKey;
	private char[] password;
	private X509Certificate certificate;

	/**
	 * Only these HTTP status codes become TsaStatusException. Any other ResponseCodeException
	 * becomes TimeStampHttpException.
	 */
	private int [] errorStatusCodes = {400,406,415,500};

	/**
	 * Constructor
	 * @param accessLocation String representing TSA location
	 */
	public SigningTimeStampClient(String accessLocation)
	{
		super(accessLocation);
	}

	/**
	 * Method getting private key in license
	 * @return byte[] private key data
	 */
	public synchronized byte[] getPrivateKey(){
		// Returns a copy, so callers cannot change the stored key.
		return privateKey==null ? null: (byte[]) privateKey.clone();
	}

	/**
	 * Method setting private key in license
	 * @param privateKey private key data
	 * @param password password for private key
	 * @exception InvalidLicenseException If fail to load private key from license
	 */
	public synchronized void setPrivateKey(byte[] privateKey,char[] password)
		throws InvalidLicenseException{
		if(privateKey==null)
		    throw new NullPointerException("privateKey is null");
		if(password==null)
		    throw new NullPointerException("password is null");
		// A throwaway client loads the key first to check key and password. If that fails, the
		// previously stored key and password stay in place.
		try{
			(new dortalia.astdts.protocol.SignedTimestampClient(getName())).
		    	loadPrivateKey(privateKey,password);
		}catch(LicenseLoadException e){
			throw new InvalidLicenseException("Illegal privateKey data format or Illegal password", e);
		}
		this.privateKey = (byte[]) privateKey.clone();
		this.password = (char[]) password.clone();
	}

	/**
	 * Method getting X509 public key certificate
	 * @return X509Certificate X509 public key certificate
	 */
	public synchronized X509Certificate getCertificate(){
		return certificate;
	}

	/**
	 * Method setting X509 public key certificate
	 * @param certificate X509 public key certificate
	 */
	public synchronized void setCertificate(X509Certificate certificate){
		if(certificate==null)
		    throw new NullPointerException("certificate is null");
		this.certificate = certificate;
	}

	/**
	 * Method sending <code>TimeStampReq</code> encoded in ASN.1, verifying the <code>TimeStampResp</code> returned
	 * and getting the encoded <code>TimeStampToken</code>
	 * 
	 * @param   timeStampReq      TimeStampReq encoded in ASN.1 DER
	 * @return  byte[] Encoded TimeStampToken
	 * @exception TimeStampProtocolException
	 * @exception TimeStampDataException
	 * @exception TimeStampStatusException
	 * @exception TsaException If the TSA response fails verification.
	 * @exception GeneralSecurityException If a certain error occurred in the security verification process.
	 * @see #parseResponseBytes(byte[], byte[])
	 */
	public byte[] signData(final byte[] timeStampReq)
	throws TimeStampProtocolException,TimeStampDataException,TimeStampStatusException,TsaException,GeneralSecurityException{
		if(timeStampReq==null)
		    throw new NullPointerException("timeStampReq is null");
		// Both values must be set before sending. They are checked under the same lock as the
		// setters.
		synchronized(this){
			if(privateKey==null)
			    throw new IllegalStateException("privateKey is not set yet");
			if(certificate==null)
			    throw new IllegalStateException("certificate is not set yet");
		}

		// The request is parsed only to reject malformed bytes before any network call. The parsed
		// object is discarded.
		new TimeStampRequest(timeStampReq);

		try{
			final byte[] timeStampResp = createRequest().send(timeStampReq);
			return parseResponseBytes(timeStampReq,timeStampResp);
		}catch(RetryableException e){
			throw new TimeStampEncodingException(e.getMessage(),e);
		}catch(ResponseCodeException ex){
			// For example, status 415 gives TsaStatusException with its sub code, while 404 gives
			// TimeStampHttpException.
			for(int i=0;i<errorStatusCodes.length;i++){
				if(ex.getStatusCode()==errorStatusCodes[i])
					throw new TsaStatusException(ex.getMessage(),ex,ex.getStatusCode(),ex.getSubCode());
			}
			throw new TimeStampHttpException(ex.getMessage(),ex,ex.getStatusCode());
		}catch(HttpStatusException e){
			throw new TimeStampHttpException(e.getMessage(),e,e.getStatusCode());
		}catch(LicenseLoadException e){
			throw new TimeStampProtocolException(e.getMessage(),e);
		}
	}

	/**
	 * Read the TimeStampRequest passed in as a parameter and sends it to TSA (Time Stamping Authority), then analyze the response. Return the TimeStampToken in the associated response.
	 * <br>
	 * (Certain verification is carried out).<br>
	 * 
	 * @param timeStampReq TimeStampReq read in
	 * @return TimeStampToken TimeStampToken sent from TTSA
	 * @exception TimeStampProtocolException Various errors concerning communication protocol
	 * @exception TimeStampDataException Data error in time stamp
	 * @exception TimeStampStatusException Status error of Response
	 * @exception TsaException Error when TSA Response verification error occurs
	 * @exception GeneralSecurityException If a certain error occurred in the security verification process
	 */
	public TimeStampToken requestTimestamp(final TimeStampRequest timeStampReq)
	throws TimeStampProtocolException,TimeStampDataException,TimeStampStatusException,TsaException,GeneralSecurityException{
		if(timeStampReq==null) throw new NullPointerException("timeStampReq is null");
		final byte[] timeStampTokenDER = signData(timeStampReq.encode());
		return new TimeStampToken(timeStampTokenDER);
	}

	/**
	 * Overrides the base factory, so createRequest builds a signing connection here.
	 */
	Connection createProtocol(String accessLocation){
		return new SignedTimestampClient(accessLocation);
	}

	/**
	 * Proxy setup from the base class runs first, then key and certificate are attached. The cast
	 * holds because createProtocol here returns SignedTimestampClient.
	 */
	void configureConnection(Connection con){
		super.configureConnection(con);
		//Add private key information for Signed timestamp values
		SignedTimestampClient scon = (SignedTimestampClient)con;
		try {
			scon.loadPrivateKey(privateKey,password);
			scon.setCertificate(certificate);
		} catch (LicenseLoadException e) {
			// A load failure at this point becomes unchecked, and only the message is kept.
			throw new RuntimeException(e.getMessage());
		}
	}

}
