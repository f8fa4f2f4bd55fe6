package dortalia.astdts.timestamp;

public class CertVerifyValidatorCode {
	
	/**
	 * Result codes returned by the TSSPdfTSTValidator methods. A caught exception that maps to
	 * UNKNOWN_ERROR is rethrown instead of returned.
	 */
	public static int SUCCESS_CODE = 0;
	
	// Fail to Init
	public static int FAIL_INIT = 101;
	
	// Fail to Get Timetoken
	public static int FAIL_GET_TIMETOKEN_1 = 301;
	public static int FAIL_GET_TIMETOKEN_2 = 302;
	
	// Wrong CRL List
	public static int WRONG_CRL_LIST = 401;
	
	// File Validation
	public static int NOT_PDF_FILE        = 201;
	public static int NO_PDF_TIMESTAMP    = 202;
	public static int UPDATED_PDF_FILE    = 203;
	public static int WRONG_PASSWORD      = 204;
	public static int IMPAIR_PDF_FILE     = 205;
	
	// unknown
	public static int UNKNOWN_ERROR = 999;
}
