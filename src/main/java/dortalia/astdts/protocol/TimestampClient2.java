/*
 * Sends a timestamp request to the server at the configured location through a TCP timestamp
 * client and returns the raw response bytes. The constructor runs both validating setters, so an
 * instance never holds a null or empty location or a negative timeout. Each send creates a client,
 * calls exchange with the request and timeout, and stores the response in a field before returning
 * it. Failures become LicenseLoadException, except timeouts, which become the retryable subtype.
 */
package dortalia.astdts.protocol;

import app.cert.CertError;
import app.cert.CertException;
import app.cert.DataImprintException;
import app.cert.NonceMismatchException;
import app.cert.ResponseLengthException;
import app.cert.TcpTspClient;
import app.cert.TspReplyException;
import app.cert.TspStatusException;
import app.cert.TspTimeoutException;

import java.io.IOException;

/**
 * タイムスタンプサーバと接続し、要求したダイジェストのタイムスタンプを取得します。
 */
public class TimestampClient2 implements Connection {

	//
	// Fields
	//

	private String accessLocation;
	private int timeout;
	/**
	 * Holds the latest response bytes. It is set after a successful exchange, and also when the
	 * request was denied or the nonce or data imprint did not match, so those replies are kept
	 * after the exception is thrown.
	 */
	private byte[] lastResponse;

	//
	// Constructors
	//

	/**
	 * コンストラクタ。
	 * @param accessLocation タイムスタンプを取得するアドレス
	 * @param timeout タイムアウト時間
	 * @throws LicenseLoadException
	 */
	public TimestampClient2(String accessLocation, int timeout) throws LicenseLoadException {
		setAccessLocation(accessLocation);
		setTimeout(timeout);
	}

	//
	// Public Getter/Setter
	//

	/**
	 * アクセス先の取得または設定を行います。
	 * @return アクセス先
	 */
	public String getAccessLocation() {
		return accessLocation;
	}

	/**
	 * アクセス先の取得または設定を行います。
	 * @param accessLocation アクセス先
	 */
	public void setAccessLocation(String accessLocation) {
		if (accessLocation == null) {
			throw new NullPointerException("accessLocation is null");
		}
		if (accessLocation.length() == 0) {
			throw new IllegalArgumentException("accessLocation length is 0");
		}
		this.accessLocation = accessLocation;
	}

	/**
	 * タイムアウト時間の取得または設定を行います。
	 * @return タイムアウト時間
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * タイムアウト時間の取得または設定を行います。
	 * @param timeout タイムアウト時間
	 */
	public void setTimeout(int timeout) {
		// Zero is accepted. The value is passed to exchange unchanged, so its unit is whatever
		// that client expects.
		if (timeout < 0) {
			throw new IllegalArgumentException("timeout is Outside the range");
		}
		this.timeout = timeout;
	}

	//
	// Public Methods
	//

	/**
	 * タイムスタンプサーバと接続しタイムスタンプ要求を送信して、レスポンスを取得します。
	 * @param request タイムスタンプ要求データ
	 * @return タイムスタンプ応答データ
	 * @exception LicenseLoadException
	 */
	public byte[] send(byte[] request) throws LicenseLoadException {

		if (request == null) {
			throw new NullPointerException("request is null");
		}

		TcpTspClient tspClient = null;
		try {
			// A new client object is created on every call; none is reused between sends.
			tspClient = new TcpTspClient(accessLocation);
			tspClient.exchange(request, timeout);
			lastResponse = tspClient.getResponseBytes();

			return lastResponse;

		} catch (IOException e) {
			throw new LicenseLoadException(e.getMessage(), e); // IO error occurred.

		} catch (CertError e) {
			// The branches are tested in order, and the first instanceof match picks the message.
			// Any CertError not listed here falls through to the generic fatal error.
			if (e instanceof TspTimeoutException) {
				throw new RetryableException("Timeout", e); // Time out.
			
			} else if (e instanceof TspStatusException) {
				lastResponse = tspClient.getResponseBytes();
				throw new LicenseLoadException("RequestDenied", e); // Request denied.
			
			} else if (e instanceof CertException) {
				throw new LicenseLoadException("Decoding Error", e); // Decoding Error.
			
			} else if (e instanceof NonceMismatchException) {
				lastResponse = tspClient.getResponseBytes();
				throw new LicenseLoadException("Invalid Nonce", e); // Invalid Nonce.
			
			} else if (e instanceof DataImprintException) {
				lastResponse = tspClient.getResponseBytes();
				throw new LicenseLoadException("Invalid DataImprint", e); // Invalid DataImprint.
			
			} else if (e instanceof TspReplyException) {
				throw new LicenseLoadException("UnexpectedReply", e); // Unexpected reply.
			
			} else if (e instanceof ResponseLengthException) {
				throw new LicenseLoadException("ResponseLegnth Error", e);
			}
			throw new LicenseLoadException("Fatal Error Occured", e);
		}
	}

}
