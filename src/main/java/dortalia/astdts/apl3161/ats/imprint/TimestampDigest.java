package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.AMMessageDigest;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.RangeDigester;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.atss3161.ObjectIdentifier;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.util.ResourceBundle;

/**
 * Digest over the signed byte ranges. For a visible stamp it also hashes the stamp stream with its
 * date and time text cut out, so that text can be written after the token arrives.
 */
public class TimestampDigest extends RangeDigester {
    private PdfDocument fieldSource;
    private ExtendedImprintOptions signatureRange;
    private TimeZoneInfo tokenSource;

    /**
     * The algorithm OID comes from the bundle named after this class plus "Res", key "algorithm".
     * A missing bundle or key makes class initialization fail.
     */
    private static String getDigestAlgorithm() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(TimestampDigest.class.getName());
        buffer.append("Res");
        ResourceBundle description = ResourceBundle.getBundle(buffer.toString());
        String algorithm = description.getString("algorithm");

        return algorithm;
    }
    /**
     * Read once, when the class is initialized.
     */
    private static String algorithmName= getDigestAlgorithm();
    /**
     * A name that does not parse as an OID, or an unavailable digest, is rethrown as
     * TimeStampException with the cause kept.
     */
    private static AMMessageDigest createDigest() throws GeneralSecurityException {
        try {
            return AMMessageDigest.getInstance(new ObjectIdentifier(algorithmName));
        } catch (ParseException e) {
            throw new TimeStampException("Could not initialize hash generator: " + e, e);
        } catch (ApiException e) {
            throw new TimeStampException("Could not initialize hash generator: " + e, e);
        }
    }

    public static TimestampDigest create() throws GeneralSecurityException {
        return new TimestampDigest(createDigest());
    }

    private TimestampDigest(AMMessageDigest digest) throws GeneralSecurityException {
        super(digest);
    }

    /**
     * Must be called before digesting. The root and the range go to the superclass, and the other
     * arguments are kept for finish.
     */
    public void startDigest(PdfDocument document, int[] range, TimeZoneInfo ix, ExtendedImprintOptions signatureRange) {
        super.setSourceAndRanges(document.getRoot(), range);
        this.fieldSource = document;
        this.tokenSource = ix;
        this.signatureRange = signatureRange;
    }

    /**
     * Invisible stamps hash only the ranges.
     */
    protected final void finish() throws ApiException, IOException {
        if (signatureRange.isVisible()) {
            hashSignedRanges();
        }
    }

    // Hashes the stamp stream without its date and time text.
    private void hashSignedRanges() throws IOException, ApiException {
        // bottomMargin is used here as the object number of the stamp stream.
        int signatureFieldOid = signatureRange.bottomMargin;

        // The date text must come before the time text in the stream; otherwise nothing from the
        // stream is hashed.
        if (signatureRange.spacingX >= signatureRange.leftMargin) {
            PdfObject signatureField = fieldSource.getXref().getObject(signatureFieldOid);
            if ((signatureField != null) && (signatureField.getType() == PdfObject.TYPE_STREAM)) {
                PdfStream field = (PdfStream)signatureField;
                Object r = null;
                Object data = null;
                // Formatting at time 0 only yields the lengths to skip. The formats must therefore
                // give text of the same length for every time, or the signed and written bytes
                // differ.
                long timestamp = 0;
                String formatedTime = DateFormatter.formatTime(timestamp, signatureRange.timeFormat, tokenSource.getOffsetSeconds());
                String formatedDate = DateFormatter.formatDate(timestamp, signatureRange.dateFormat, tokenSource.getOffsetSeconds());
                byte[] buffer = null;
                try {
                    buffer = field.decodeData();
                } catch (ApiException e) {
                    // A stream that cannot be decoded is left out of the hash without an error.
                    return;
                }
                if (buffer != null) {
                    // Hashes three pieces and skips the date and time text. For example, with
                    // leftMargin 10, a date length of 10, spacingX 30, a time length of 8 and 60
                    // bytes, it hashes 0-9, 20-29 and 38-59. Each piece is hashed only if the
                    // earlier ones were.
                    int start = 0;
                    int length = signatureRange.leftMargin;

                    if ((start + length >= 0) && (start + length < buffer.length)) {
                        digest.update(buffer, start, length);

                        start = signatureRange.leftMargin + formatedDate.length();
                        length = signatureRange.spacingX - start;
                        if ((start + length >= 0) && (start + length < buffer.length)) {
                            digest.update(buffer, start, length);

                            start = signatureRange.spacingX + formatedTime.length();
                            length = buffer.length - start;
                            if ((start + length >= 0) && (start + length <= buffer.length)) {
                                digest.update(buffer, start, length);
                            }
                        }
                    }
                }
            }
        }
    }
}
