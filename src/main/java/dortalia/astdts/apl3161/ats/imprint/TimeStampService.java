/*
 * Creates a time stamp by rejecting null settings and passing them to a new ImprintWriter, which
 * does the work.
 */
package dortalia.astdts.apl3161.ats.imprint;

public final class TimeStampService {

    public void createTimeStamp(
        TimestampSettings params)
        throws TimestampException {
        if (params == null) {
            throw new NullPointerException("ATSPDFTimeStampCreationParameters is null.");
        }
        ImprintWriter imprintWriter = new ImprintWriter();
        imprintWriter.writeImprint(params);
    }
}
