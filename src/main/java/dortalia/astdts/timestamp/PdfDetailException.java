/*
 * A TimeStampException that also carries a detail level, fixed at construction to either
 * DETAIL_BRIEF (0) or DETAIL_FULL (1).
 */
package dortalia.astdts.timestamp;

/**
 * Time-stamp exception that carries a detail level.
 */
public class PdfDetailException extends TimeStampException {

    public static final int DETAIL_BRIEF = 0;
    public static final int DETAIL_FULL = 1;
    
    private final int detail;

    public PdfDetailException(String msg, Throwable throwable, int detail) {
        super(msg, throwable);
        // Any other value, such as 2, throws IllegalArgumentException after the super call, so no
        // exception with a bad level is returned.
        if (detail != DETAIL_BRIEF && detail != DETAIL_FULL) {
            throw new IllegalArgumentException("Illegal datail value: " + detail );
        }
        this.detail = detail;
    }
    
    public int getDetail() {
        return detail;
    }

}
