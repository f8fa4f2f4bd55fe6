/*
 * Wraps an encoded time stamp response. TsaResponse parses the bytes on construction and throws
 * TimeStampDataException if it cannot read them. A private copy of the bytes is kept and cloned
 * again on each read, so callers cannot change the stored encoding.
 */
package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.atss3161.PkiStatusInfo;
import dortalia.astdts.atss3161.TimeStampDataException;
import dortalia.astdts.atss3161.TsaResponse;

class TimeStampToken {
    private final TsaResponse parser;
    private final byte[] encodedBytes;

    public TimeStampToken(byte[] encoded) throws TimeStampDataException {
        this.parser = new TsaResponse(encoded);
        this.encodedBytes = (byte[]) encoded.clone();
    }

    public PkiStatusInfo getInfo() {
        return parser.getStatusInfo();
    }

    /**
     * Fully qualified because this class shares the simple name TimeStampToken.
     */
    public dortalia.astdts.atss3161.TimeStampToken getContent() {
        return parser.getTimeStampToken();
    }

    /**
     * Returns a copy of the encoded bytes this object was created from.
     */
    public byte[] getEncoded() {
        return (byte[]) encodedBytes.clone();
    }
}
