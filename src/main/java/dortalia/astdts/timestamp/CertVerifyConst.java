/*
 * Defines the CRL check options accepted by the validator's init, and a test that an int is one of
 * the five defined values.
 */
package dortalia.astdts.timestamp;

public class CertVerifyConst {
		
	// CRL check options
	public static final int NONE = 0;
	public static final int CRL_CERT_INFO = 101;
	public static final int CRL_LOCAL_PATH = 102;
	public static final int CRL_REMOTE_HTTP = 103;
	public static final int CRL_REMOTE_LDAP = 104;

	/**
	 * Returns true only for 0, 101, 102, 103 or 104; any other value, such as 105, gives false.
	 */
	public static boolean isInRange(int crlOption) {
		
		if (!(NONE == crlOption ||
			  CRL_CERT_INFO == crlOption ||
			  CRL_LOCAL_PATH == crlOption ||
			  CRL_REMOTE_HTTP == crlOption ||
			  CRL_REMOTE_LDAP == crlOption))
		{
			return false;
		}
		
		return true;
	}
}
