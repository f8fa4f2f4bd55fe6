package dortalia.astdts.protocol;

/**
 * 通信インタフェースです。
 */
public interface Connection {
	
	/**
	 * アクセス先を取得します。
	 * @return アクセス先
	 */
	String getAccessLocation();

	/**
	 * アクセス先を設定します。
	 * @param accessLocation アクセス先
	 */
	void setAccessLocation(String accessLocation);

	/**
	 * サーバと接続しリクエストを送信して、レスポンスを取得します。
	 * @param request リクエストデータ
	 * @return レスポンスデータ
	 * @exception LicenseLoadException
	 */
	byte[] send(byte[] request) throws LicenseLoadException;

}
