package dortalia.astdts.httpclient.log;

/**
 * 例外クラスです。
 */
public class HttpClientException extends RuntimeException {
	
	/**
	 * 原因
	 */
	protected Throwable cause = null;
	
	/**
	 * コンストラクタです。
	 */
	public HttpClientException() {}
	
	/**
	 * コンストラクタです。
	 * @param message メッセージ
	 */
	public HttpClientException(String message) {
		super(message);
	}
	
	/**
	 * コンストラクタです。
	 * @param cause 原因
	 */
	public HttpClientException(Throwable cause) {
		// The message is the cause's toString(); a null cause gives both a null message and a null
		// cause.
		this(cause == null ? null : cause.toString(), cause);
	}
	
	/**
	 * コンストラクタです。
	 * @param message メッセージ
	 * @param cause 原因
	 */
	public HttpClientException(String message, Throwable cause) {
		// The cause is kept in this class's own field, not handed to super, so getCause() below
		// reads it from here.
		super(message);
		this.cause = cause;
	}
	
	/**
	 * 原因を取得します。
	 * @return 原因
	 */
	public Throwable getCause() {
		return cause;
	}

}
