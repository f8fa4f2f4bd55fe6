package dortalia.astdts.protocol;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * TCP Socket ポーリング方式に準拠したタイムスタンプサーバと接続し、要求したダイジェストのタイムスタンプを取得します。
 */
public class PollingTimestampClient implements Connection {

	//
	// Constants
	//

	/** ポーリング通信結果コード：ポーリング通信に対応しない応答 */
	private final byte CODE_NOT_POLLING_A = 0x01;
	/** ポーリング通信結果コード：ポーリング通信に対応しない応答 */
	private final byte CODE_NOT_POLLING_B = 0x02;
	/** ポーリング通信結果コード：不正な応答を受信 */
	private final byte CODE_INVALID_RESPONSE = 0x03;
	/** ポーリング通信結果コード：ポーリング通信に対応しない応答 */
	private final byte CODE_NOT_POLLING_C = 0x04;
	/** ポーリング通信結果コード：レスポンス受領可 */
	private final byte CODE_DATA_READY = 0x05;
	/** ポーリング通信結果コード：エラー発生 */
	private final byte CODE_ERROR = 0x06;

	//
	// Fields
	//

	private String accessLocation;
	/**
	 * The timeout is in seconds, because SocketConnection multiplies it by 1000. Zero means reads
	 * never time out.
	 */
	private int timeout;

	//
	// Constructors
	//

	/**
	 * コンストラクタ。
	 * @param accessLocation タイムスタンプを取得するアドレス
	 * @param timeout タイムアウト時間
	 * @throws LicenseLoadException
	 */
	public PollingTimestampClient(String accessLocation, int timeout) throws LicenseLoadException {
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
		// Null and empty locations are rejected here. The value is used as the host name for the
		// socket.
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
		// Zero is allowed; only negative values are rejected.
		if (timeout < 0) {
			throw new IllegalArgumentException("timeout is Outside the range");
		}
		this.timeout = timeout;
	}

	//
	// Public Methods
	//

	/**
	 * タイムスタンプサーバと接続しポーリング方式でタイムスタンプ要求を送信して、レスポンスを取得します。
	 * @param request タイムスタンプ要求データ
	 * @return タイムスタンプ応答データ
	 * @exception LicenseLoadException
	 */
	public byte[] send(byte[] request) throws LicenseLoadException {

		if (request == null) {
			throw new NullPointerException("request is null");
		}

		try {
			//
			// Connect to the access location and set the timeout.
			//
			SocketConnection socketConnection = new SocketConnection(accessLocation);
			// Connects through SocketConnection(String), which always uses port 318. The timeout
			// applies to each blocking read, not to the whole exchange.
			socketConnection.setTimeout(timeout);

			//
			// Send the request.
			//
			socketConnection.send(request);

			//
			// First wait for reception.
			//
			TaggedValue taggedValue = socketConnection.receive();

			//
			// Wait, then send the request again and receive the result.
			//
			try{
				System.out.println(">>>wait1...");
				Thread.sleep(500);
				System.out.println(">>>wait1 end...");
			}catch(Exception e){
				System.out.println("Exception!");
			}

			socketConnection.send(request);
			socketConnection.receive();

			try{
				System.out.println(">>>wait2...");
				Thread.sleep(2500);
				System.out.println(">>>wait2 end...");
			}catch(Exception e){
				System.out.println("Exception!");
			}

			//
			//Close Socket.
			//
			socketConnection.close();

			//
			// Interpret and process the first received TaggedValue tag.
			//
			switch (taggedValue.getTag()) {

			// Only the tag of the first received frame decides the result. These case labels
			// compile only because the code constants are final with literal initializers, so they
			// must stay that way.
			case CODE_DATA_READY:
				return taggedValue.getValue();
				// No corresponding response.
			case CODE_NOT_POLLING_A:
			case CODE_NOT_POLLING_B:
			case CODE_NOT_POLLING_C:
				throw new LicenseLoadException("It doesn't correspond to the polling communication. ");
				// Throws an exception that indicates it to the reception of invalid response.
			case CODE_INVALID_RESPONSE:
				throw new LicenseLoadException("An invalid response was received. ");

			case CODE_ERROR:
				// Errors occur.
				throw new LicenseLoadException("The error was detected. ");

			// Unknown tags throw LicenseException, a subclass of LicenseLoadException, so callers
			// catching the base type still receive it.
			default:
				// An unknown response.
				throw new LicenseException("An unknown response was received. ");
			}

		} catch (InterruptedIOException e) {
			// This catch must stay before the IOException catch. A read timeout is an
			// InterruptedIOException and becomes RetryableException; other I/O failures do not.
			throw new RetryableException(e.getMessage(), e);

		} catch (IOException e) {
			throw new LicenseLoadException(e.getMessage(), e);
		}
	}

}
