/*
 * Immutable holder for everything one time-stamping run needs: input, target page number, time
 * zone, imprint options, flags, transport and listener. The constructor validates nothing.
 * TimestampSigner reads the imprint options and time zone without null checks, and hands the
 * transport and listener to TimestampClient.
 */
package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.timestamp.ByteTransform;
import dortalia.astdts.timestamp.ResponseHandler;

public class TimestampSettings {
    private final TimestampInput input;
    private final int pageNumber;
    private final TimeZoneInfo timeZone;
    private final ImprintOptions imprintOptions;
    private final int flags;
    /**
     * Passed to TimestampClient.setProtocol; if null, requestTimestamp throws
     * IllegalStateException.
     */
    private final ByteTransform protocol;
    /**
     * May be null, in which case the client skips the notification.
     */
    private final ResponseHandler listener;

    public TimestampSettings(
            TimestampInput input,
            int pageNumber,
            TimeZoneInfo timeZone,
            ImprintOptions imprintOptions,
            int flags,
            ByteTransform protocol,
            ResponseHandler listener) {
        this.input = input;
        this.pageNumber = pageNumber;
        this.timeZone = timeZone;
        this.imprintOptions = imprintOptions;
        this.flags = flags;
        this.protocol = protocol;
        this.listener = listener;
    }

    public ResponseHandler getListener() {
        return listener;
    }

    public TimeZoneInfo getTimeZone() {
        return timeZone;
    }

    public ByteTransform getProtocol() {
        return protocol;
    }

    public int getFlags() {
        return flags;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public ImprintOptions getImprintOptions() {
        return imprintOptions;
    }

    public TimestampInput getInput() {
        return input;
    }
}
