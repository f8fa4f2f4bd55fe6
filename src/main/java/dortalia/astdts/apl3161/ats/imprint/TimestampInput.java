package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.apl3161.ats.ampdflib.io.OutputTarget;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.common.EncryptionPasswords;

public class TimestampInput {
    private final RandomAccessSource inputFile;
    private final EncryptionPasswords options;
    private final OutputTarget outputFile;

    public TimestampInput(RandomAccessSource src, EncryptionPasswords opts, OutputTarget outputFileParam) {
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

    public OutputTarget getOutputFile() {
        return outputFile;
    }
}
