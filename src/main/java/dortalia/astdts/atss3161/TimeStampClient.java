package dortalia.astdts.atss3161;

import app.cert.TimeStampValidationException;
import app.cert.TimeStampVerifier;

import dortalia.astdts.protocol.Connection;
import dortalia.astdts.protocol.HttpStatusException;
import dortalia.astdts.protocol.LicenseLoadException;
import dortalia.astdts.protocol.ProxyEndpoint;
import dortalia.astdts.protocol.RetryableException;
import dortalia.astdts.protocol.TimestampClient;

import java.security.GeneralSecurityException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

/**
 * Class for requesting time stamp tokens implemented based on RFC3161<br>
 *   <ul>
 *   <li>TimeStampHttpException when Http errors occurred</li>
 *   <li>TimeStampEncodingException if error occurs when encoding or decoding requests and responses</li>
 *   <li>TimeStampDataException when Illegal data is included in time stamps</li>
 *   </ul>
 *
 *  @see TimeStampRequest
 *  @see TimeStampToken
 *  @see TimeStampRequestGenerator
 */
public class TimeStampClient implements TsaClient{
	/**
	 * Only assigned after validateAccessLocation accepts the value.
	 */
	private String accessLocation;
	private ProxyServer proxy = null;
	/**
	 * Both timeouts default to 5000, and the setters keep them above zero. createRequest applies
	 * them to every new connection.
	 */
	private int timeout = 5000;
	private int connectionTimeout = 5000;

	/**
	 * Constructor
	 * 
	 * @param accessLocation accessLocation Location Information to be accessed
	 * @exception IllegalArgumentException accessLocation is empty or not a supported http location
	 * @exception NullPointerException accessLocation is null
	 */
	public TimeStampClient(final String accessLocation)
	{
		setName(accessLocation);
	}

	/**
	 * Method getting name
	 * 
	 * @return String name
	 */
	public synchronized String getName(){
		return accessLocation;
	}

	/**
	 * Method setting name.
	 * <p>If it is not a location that can accept Connection that can use Http protocol, it results in an error
	 * 
	 * @param accessLocation Location Information to be accessed
	 * @exception IllegalArgumentException accessLocation is empty or not a supported http location
	 * @exception NullPointerException accessLocation is null
	 */
	public synchronized void setName(String accessLocation){
		if(accessLocation==null)
		    throw new NullPointerException("accessLocation is null");
		if(accessLocation.length()==0)
		    throw new IllegalArgumentException("accessLocation length is 0");
		try{
			// Checked validation errors become IllegalArgumentException, so setName and the
			// constructor throw only unchecked exceptions.
			validateAccessLocation(accessLocation);
		}catch(TimeStampBaseException ex){
			throw new IllegalArgumentException(ex.getMessage());
		}
		this.accessLocation = accessLocation;
	}

	static void validateAccessLocation(String accessLocation)throws TimeStampBaseException
	{
		if(accessLocation==null)
		    throw new NullPointerException("accessLocation is null");
		// An https location is rewritten to http only inside this check, so both schemes pass. The
		// stored location keeps its original scheme.
		if(accessLocation.indexOf("https:")==0)
			accessLocation = "http:"+accessLocation.substring(6);
		java.net.URL url=null;
		try{
			url = new java.net.URL(accessLocation);
        }catch(java.net.MalformedURLException e){
			throw new TimeStampBaseException(e.getMessage(),e);
		}
		String prot = url.getProtocol();
		if(!prot.equals("http")){
			throw new TimeStampBaseException("unsupported protocol: "+prot);	
		}
		if(url.getHost().length()<=0)
			throw new TimeStampBaseException("empty host");

		String ps = "80";
		int pos_s;
		if( (pos_s = accessLocation.indexOf(":",prot.equals("http")?"http://".length():
			"https://".length()))>=0){
			int pos_e;
			if( (pos_e = accessLocation.indexOf("/",pos_s))<0)
				ps = accessLocation.substring(pos_s+1);
			else
				ps = accessLocation.substring(pos_s+1,pos_e);
		}
		
		// The port text must parse as an integer. Non-numeric text throws NumberFormatException,
		// not TimeStampBaseException.
		if(new Integer(ps).intValue()<0 || new Integer(ps).intValue()>65535)
			throw new TimeStampBaseException("illegal port: "+ps);
	}
	/**
	 * Method getting Proxy server information to which it connects
	 * <p>Null is not set, and it does not pass through the Proxy server
	 * 
	 * @return dortalia.astdts.atss3161.ProxyServer set Proxy Server
	 * @see ProxyServer
	 */
	public synchronized ProxyServer getProxy(){
		return proxy;
	}

	/**
	 * Method setting Proxy server information to which it connects
	 * <p>Null is not set, and it does not pass through the Proxy server
	 * 
	 * @param proxy set Proxy Server
	 * @see ProxyServer
	 */
	public synchronized void setProxy(ProxyServer proxy){
		this.proxy = proxy;
	}

	/**
	 * Subclasses override this factory. createRequest casts the result to TimestampClient.
	 */
	Connection createProtocol(String accessLocation){
		return new TimestampClient(accessLocation);
	}

	void configureConnection(Connection con){
		TimestampClient acon = (TimestampClient)con;
		// Without a proxy, the endpoint is explicitly cleared on the connection.
		if(getProxy()!=null)
			acon.setProxyEndpoint(getProxy().toProtocol());
		else
			acon.setProxyEndpoint( (ProxyEndpoint) null );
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
		if(timeStampReq==null) throw new NullPointerException("request is null");

		// Parsed only to reject a malformed request before sending.
		new TimeStampRequest(timeStampReq);

		try{
			// Each call builds a new connection from the current settings.
			final byte[] timeStampResp = createRequest().send(timeStampReq);
			return parseResponseBytes(timeStampReq, timeStampResp);
        }catch(HttpStatusException e){
			throw new TimeStampHttpException(e.getMessage(),e,e.getStatusCode());
        }catch(RetryableException e){
			throw new TimeStampEncodingException(e.getMessage(),e);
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
		if(timeStampReq==null) throw new NullPointerException("request is null");
		final byte[] timeStampTokenDER = signData(timeStampReq.encode());
		return new TimeStampToken(timeStampTokenDER);
	}

	/**
	 * Method getting Timeout of communication conducted with TSA
	 * 
	 * @return int Timeout
	 * @see #setConnectionTimeout(int)
	 */
	public synchronized int getTimeout() {
		return timeout;
	}

	/**
	 * Method setting Timeout of communication conducted with TSA<br>
	 * <p>0 or less, error
	 * 
	 * @param timeout Timeout
	 * @exception IllegalArgumentException TimeOutIgnored when time is 0 or less
	 * @see #getConnectionTimeout()
	 */
	public synchronized void setTimeout(int timeout) {
		// Zero is rejected along with negative values.
		if(timeout<=0){
			throw new IllegalArgumentException("TimeOut Time is set Error");
		}
		this.timeout = timeout;
	}

	/**
	 * Method getting Time Out of communication conducted with TSA
	 * 
	 * @return int Time Out
	 * @see #setTimeout(int)
	 */
	public synchronized int getConnectionTimeout(){
		return connectionTimeout;
	}

	/**
	 * Method setting Timeout of communication conducted with TSA
	 * <p>0 or less, error
	 * 
	 * @param connectionTimeout Timeout
	 * @exception IllegalArgumentException TimeOutIgnored when time is 0 or less
	 * @see #getTimeout()
	 */
	public synchronized void setConnectionTimeout(int connectionTimeout){
		if(connectionTimeout<=0){
			throw new IllegalArgumentException("ConnectionTimeOut Time is set Error");
		}
		this.connectionTimeout = connectionTimeout;
	}

	//internal

	/**
	 * Analyze given TimeStampResp and return the TimeStampToken in TimeStampResp
	 * 
	 * @param  timeStampResp Encoded TimeStampResp of ASN.1
	 * @param  timeStampReq TimeStampReq created at the time of request
	 * @return dortalia.astdts.atss3161.TimeStampToken Token sent by TTSA
	 * @exception GeneralSecurityException If a certain error occurred in the security verification process.
	 * @exception TimeStampImprintMismatchException Discrepancy of HashAlgorithm and MessageImprint
	 * @exception ValueRangeException The Nonce sent by TTSA is different.
	 * @exception TimeStampStatusException If there is something wrong with the response.
	 * @exception TimeStampDataException If an illegal time stamp token is encoded
	 * @exception TimeStampException If the TimeStampToken cannot be encoded or read again.
	 * @exception TimeStampCertificateException If there is a discrepancy with requested and TimeStampToken
	 * @exception AlgorithmMismatchException Policy sent from TTSA is discrepant.
	 */
	TimeStampToken parseResponse(byte[] timeStampResp, TimeStampRequest timeStampReq)
	throws GeneralSecurityException,TimeStampImprintMismatchException,ValueRangeException,TimeStampStatusException,TimeStampDataException,TsaException,TimeStampCertificateException,AlgorithmMismatchException{

		//obtain responce
		final TsaResponse timeStampRes = new TsaResponse(timeStampResp);
		// Checks run in this order: imprint, nonce, certificate presence, policy. The first
		// failure throws.
		PkiStatusInfo pkiInfo = timeStampRes.getStatusInfo();
		//status 0 (granted) or 1 (granted with modifications)
		if(pkiInfo.getStatus() == 0 ||
				pkiInfo.getStatus() == 1){

			TimeStampToken timeStampToken = timeStampRes.getTimeStampToken();
			//check MessagegetImprint of the responcetimeStampToken and MessagegetImprint of request
			MessageImprint mimp = timeStampToken.getTstInfo().getMessageImprint();
			MessageImprint mimq = timeStampReq.getMessageImprint();

			ObjectIdentifier apime = mimp.getHashAlgorithm();
			ObjectIdentifier apimr = mimq.getHashAlgorithm();

			// The hash algorithm OID and the hash bytes must both match the request. The nonce is
			// compared only when the request carried one.
			if( !(apime.getValue().equals(apimr.getValue())) || (!Arrays.equals(mimp.getHashedMessage(),mimq.getHashedMessage()))){
				throw new TimeStampImprintMismatchException("MessagegetImprint Comparison Error",null,mimq,mimp);
			}else if(timeStampReq.getNonce()!=null && !timeStampReq.getNonce().equals(timeStampToken.getTstInfo().getNonce())){
				throw new ValueRangeException("Nonce Comparison Error", null, timeStampReq.getNonce(), timeStampToken.getTstInfo().getNonce());
			}

			//when no certificate was requested, the token must not carry one
			final TimeStampVerifier timeStampTokenSignData;
			final byte[] timeStampTokenDER;
			// The token is re-encoded and reparsed for certificate inspection. Any failure here
			// throws TsaException.
			try{
				timeStampTokenDER = timeStampToken.getEncoded();
				timeStampTokenSignData = new TimeStampVerifier(timeStampTokenDER);
			}catch(Exception e){
				throw new TsaException ("CertReq is False though SignerCertificate isn't null", null);
			}
			if(!timeStampReq.getCertReq()){
				try{
					// A NullPointerException from extractCertificate is treated as no certificate
					// present.
					if(timeStampTokenSignData.extractCertificate()!=null)
						throw new TimeStampCertificateException ("CertReq is False though SignerCertificate isn't null", null);
				}catch(TimeStampValidationException ex){
					throw new TimeStampCertificateException (ex.getMessage(), null);
				}catch(app.cert.TimeStampException ex){
					throw new TimeStampCertificateException (ex.getMessage(), null);
				}catch(NullPointerException ex){}
				// When no certificate was requested, an attached time attribute certificate is
				// also rejected.
				if(timeStampToken.getTimeStampInfo()!=null)
					throw new TimeStampCertificateException ("CertReq is False though TimeAttributeCertificate isn't null", null);
			}
			//check Policies comparison
			if(timeStampReq.getReqPolicy()!=null && !timeStampReq.getReqPolicy().equals(timeStampToken.getTstInfo().getPolicy())){
				throw new AlgorithmMismatchException("Policy Comparison Error", null, timeStampReq.getReqPolicy(), timeStampToken.getTstInfo().getPolicy());
			}
			return timeStampToken;
		}else{
			throw new TimeStampStatusException ("Responce Status Error", null, pkiInfo);
        }
	}

	//internal
	synchronized TimestampClient createRequest(){
		// Runs under the client lock, so location, proxy and timeouts are read as one consistent
		// set.
		final TimestampClient con = (TimestampClient)createProtocol(accessLocation);
		configureConnection(con);
		con.setReadTimeout(connectionTimeout);
		con.setConnectTimeout(timeout);
        return con;
	}
	byte[] parseResponseBytes(byte[] timeStampReq, byte[] timeStampResp)
	throws TimeStampDataException, GeneralSecurityException, TimeStampImprintMismatchException, ValueRangeException, TimeStampStatusException, TsaException
	{
		// The request bytes are parsed again so parseResponse can compare against the structured
		// request.
		final TimeStampRequest timeStampRequest = new TimeStampRequest(timeStampReq);
		try{
			return parseResponse(timeStampResp, timeStampRequest).getEncoded();
		}catch(NoSuchProviderException e){
			throw new IllegalStateException(e.getMessage());
		}
	}
}
