/*
 * Immutable bundle of the source to read, optional encryption passwords and the destination to
 * write for one time-stamping run. Source and destination must be non-null, while the passwords
 * may be null.
 */
package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.common.EncryptionPasswords;

public class TimestampInput {
    private final RandomAccessSource inputFile;
    private final EncryptionPasswords options;
    private final RandomAccess outputFile;

    public TimestampInput(RandomAccessSource src, EncryptionPasswords opts, RandomAccess outputFileParam) {
        // Both are checked in the constructor, so a missing source or destination fails here and
        // not part-way through writing.
        if (src == null) {
            throw new NullPointerException("inputFilePath is null");
        } else if (outputFileParam == null) {
            throw new NullPointerException("outputFilePath is null");
        }
        this.inputFile = src;
        this.options = opts;
        this.outputFile = outputFileParam;
    }

    public RandomAccessSource getInputFile() {
        return inputFile;
    }

    public EncryptionPasswords getOptions() {
        return options;
    }

    public RandomAccess getOutputFile() {
        return outputFile;
    }
}
