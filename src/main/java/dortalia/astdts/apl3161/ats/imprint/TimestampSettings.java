package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.timestamp.ByteTransform;
import dortalia.astdts.timestamp.ResponseHandler;

public class TimestampSettings {
    private final TimestampInput paths;
    private final int retryCount;
    private final TimeZoneInfo inputArray;
    private final ImprintOptions infoBlock;
    private final int maxSize;
    private final ByteTransform protocol;
    private final ResponseHandler listener;

    public TimestampSettings(
            TimestampInput paths,
            int retryCount,
            TimeZoneInfo inputArray,
            ImprintOptions infoBlock,
            int maxSize,
            ByteTransform protocol,
            ResponseHandler listener) {
        this.paths = paths;
        this.retryCount = retryCount;
        this.inputArray = inputArray;
        this.infoBlock = infoBlock;
        this.maxSize = maxSize;
        this.protocol = protocol;
        this.listener = listener;
    }

    public ResponseHandler getListener() {
        return listener;
    }

    public TimeZoneInfo getInputArray() {
        return inputArray;
    }

    public ByteTransform getProtocol() {
        return protocol;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ImprintOptions getInfoBlock() {
        return infoBlock;
    }

    public TimestampInput getPaths() {
        return paths;
    }
}
