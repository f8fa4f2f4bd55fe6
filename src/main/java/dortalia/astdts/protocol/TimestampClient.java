package dortalia.astdts.protocol;

import org.apache.commons.httpclient.HttpStatus;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import dortalia.astdts.protocol.transport.ConnectionException;
import dortalia.astdts.protocol.transport.EntityFactory;
import dortalia.astdts.protocol.transport.ProtocolException;
import dortalia.astdts.protocol.transport.Response;
import dortalia.astdts.protocol.transport.Transaction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Basic implementation of client side TSA protocol using HTTP POST as transport.
 * <p>
 * <code>TimestampClient</code> sends TimeStampReq data that is embedded with specified request data to TSA site, and returns 
 * received TimeStampResp data that is nor modified from any server specified by the server access location.
 * <p>
 * When communication is failed, {@link RetryableException} is raised. 
 */
public class TimestampClient implements Connection {

    // attributes
	private int connectTimeout = 5000; 
	/**
	 * Both timeouts default to 5000 ms.
	 */
	private int readTimeout = 5000;
	private String accessLocation;
	private ProxyEndpoint proxyEndpoint;


	/**
	 * Constructs a client for repeat using.
	 * @param accessLocation an URL. must not be <code>null</code> and has more than 0 chars.
	 */
	public TimestampClient(String accessLocation) {
		// arg check
		this.setAccessLocation(accessLocation);
	}

	/**
	 * Returns an access location.
	 * @return an URL
	 */
	public String getAccessLocation() {
		return accessLocation;
	}

	/**
	 * Sets an access location.
	 * @param accessLocation an URL. must not be <code>null</code> and has more than 0 chars.
	 */
	public void setAccessLocation(String accessLocation) {
		// arg check
		if (accessLocation == null)
			throw new NullPointerException("accessLocation is null");
		if (accessLocation.length() == 0)
			throw new IllegalArgumentException("accessLocation length is 0");

		// set
		this.accessLocation = accessLocation;
	}


	public ProxyEndpoint getProxyEndpoint() {
		return proxyEndpoint;
	}

	/**
	 * @param proxyEndpoint
	 */
	public void setProxyEndpoint(ProxyEndpoint proxyEndpoint) {
		this.proxyEndpoint = proxyEndpoint;
	}

	/**
	 * Communicates with specified TSA receiver to get TSA response for the specified request data.
	 * 
	 * @param encodedData request data. should not be modified.
	 * @return response data
	 * @throws RetryableException data is from this client 
	 */
	public byte[] send(byte[] encodedData) throws LicenseLoadException {

		// arg check
		if (encodedData == null)
			throw new NullPointerException("request is null");

		try {
			// create query
			byte[] postData = buildTimeStampQuery(encodeRequest(encodedData));

			// send data
			Transaction transaction = this.createTransaction2();
			Response response = transaction.post(postData);
			int code = response.getStatusCode();

			// response error check
			if (code != 200) { // status code for success
				final String statusMessage = new StringBuffer()
					.append("HTTP Status ").append(code)
					.append(" - ").append(HttpStatus.getStatusText(code)) .toString();
				throw new HttpStatusException(statusMessage, code);
			}

			return response.getBody();

		} catch (ConnectionException ex) {
			// show up as temporal problem to callers
			throw new RetryableException(ex.getMessage(), ex);
		} catch (ProtocolException ex) {
			// this might be in programming error
			throw new LicenseLoadException(ex.getMessage(), ex);
		} catch (IOException ex) {
			throw new LicenseLoadException(ex.getMessage(), ex);
		}

	}

	/**
	 * A new Transaction per send, so changes to location, timeouts or proxy apply to the next
	 * send.
	 */
	Transaction createTransaction2() throws LicenseLoadException {
		try {
			// create client and set params
			Transaction conn2 = EntityFactory.getInstance().createTransaction(accessLocation, getHeaders());
			conn2.setRetries(this.readTimeout);
			conn2.setTimeout(this.connectTimeout);
			if (this.getProxyEndpoint() != null) {
				conn2.setProxyHost(this.getProxyEndpoint().toProxyHost());
			} else {
				// Set explicitly to null, so no proxy is used.
				conn2.setProxyHost(null);
			}
			return conn2;
			
		} catch (ProtocolException e) {
			throw new LicenseLoadException(e.getMessage(), e);
		}
	}


	byte[] encodeRequest(byte[] requestData) throws LicenseLoadException {
		return requestData;
	}

	String getContentType() {
		return "application/timestamp-query";
	}

	String getEncodingHeader() {
		return "Character-Encoding: binary";
	}

	/**
	 * For the base class this gives "application/timestamp-query\r\nCharacter-Encoding: binary".
	 */
	String getHeaders() {
		return new StringBuffer()
			.append(this.getContentType()).append("\r\n")
			.append(this.getEncodingHeader())
			.toString();
	}


	/**
	 * Sets connection timeout in millis.
	 * <p>
	 * default = 5000
	 * 
	 * @param connectTimeout timeout value
	 */
	public void setConnectTimeout(int connectTimeout) {
		// No range check; the value is passed on as given.
		this.connectTimeout = connectTimeout;
	}

	/**
	 * Returns connection timeout in millis.
	 * 
	 * @return timeout value
	 */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * Sets timeout value for reading in millis.
	 * <p>
	 * default = 5000
	 * 
	 * @param readTimeout timeout value
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * Returns timeout value for reading in millis.
	 * 
	 * @return timeout value
	 */
	public int getReadTimeout() {
		return readTimeout;
	}

	/**
	 * TimeStampReqを作成する
	 * 
	 * @param encodedRequestData PKCS#7形式のSignedData
	 * @return TimeStampReq形式のデータ
	 * @throws IOException 
	 */
	static byte[] buildTimeStampQuery(byte[] encodedRequestData) throws IOException {
		// Reads only the first ASN.1 object and writes it back as DER; any bytes after that object
		// are dropped.
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ASN1InputStream p = new ASN1InputStream(encodedRequestData);
		ASN1Primitive encodedRequest = p.readObject();
		ASN1OutputStream writer = ASN1OutputStream.create(buf, ASN1Encoding.DER);
		writer.writeObject(encodedRequest);
		return buf.toByteArray();
	}
}
