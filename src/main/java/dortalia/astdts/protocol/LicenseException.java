package dortalia.astdts.protocol;

/**
 * ライセンス依存の例外場合に送出されるクラスです。
 */
public class LicenseException extends LicenseLoadException {

    /**
     * コンストラクタです.
     */
    public LicenseException() {
        // Goes through LicenseLoadException(), so getCause() returns a placeholder Exception, not
        // null.
        super();
    }

    /**
     * コンストラクタです.
     * @param message エラーメッセージ
     */
    public LicenseException(String message) {
        super(message);
    }

    /**
     * コンストラクタです.
     * @param message エラーメッセージ
     * @param cause 元となった Exception
     */
    public LicenseException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * コンストラクタです.
     * @param cause 元となった Exception
     */
    public LicenseException(Throwable cause) {
        // The message is left null; only the cause is kept.
        super(cause);
    }

}
