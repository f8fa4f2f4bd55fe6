package dortalia.astdts.protocol;

/**
 * 処理に失敗した場合に送出されるExceptionです。
 */
public class LicenseLoadException extends Exception {

    //
    // Fields
    //

    private Throwable cause;

    //
    // Constructors
    //

    /**
     * コンストラクタです.
     */
    public LicenseLoadException() {
    	super();
    	// Gives getCause() a non-null placeholder when no cause is supplied. The message-only
    	// constructor leaves it null.
    	cause = new Exception();
    }

    /**
     * コンストラクタです.
     * @param message エラーメッセージ
     */
    public LicenseLoadException(String message) {
        super(message);
    }

    /**
     * コンストラクタです.
     * @param message エラーメッセージ
     * @param cause 元となった Exception
     */
    public LicenseLoadException(String message, Throwable cause) {
        super(message);
        // The cause lives in this field rather than in Throwable's, which is why getCause() is
        // overridden below.
        this.cause = cause;
    }

    /**
     * コンストラクタです.
     * @param cause 元となった Exception
     */
    public LicenseLoadException(Throwable cause) {
        // The message stays null.
        super();
        this.cause = cause;
    }

    //
    // Public Methods
    //

    /**
     * 原因を取得します。
     * @return 原因
     */
    public Throwable getCause() {
        return cause;
    }

}
