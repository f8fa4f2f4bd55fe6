/*
 * Completes a time-stamp signature on a PDF page through the hooks of SignedPageWriter.
 * writeSignatureHeader fills the ByteRange array with offset/length pairs that skip the "M" string
 * and the signature contents, and for a visible stamp also the stamp's stream. buildByteRange
 * hashes those ranges together with the imprint layout, and writeSignatureContents gets a token
 * from TimestampClient and stores it hex-encoded in the contents. finishPage then writes the
 * token's generation time into "M" and, when visible, into the stamp stream. finishPage depends on
 * token, signatureDict and rangeArray having been set by the earlier hooks, and the setters must
 * run before any hook.
 */
package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.timestamp.TimeStampException;
import dortalia.astdts.apl3161.ats.ampdflib.reader.SignedPageWriter;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.HexString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.ObjectState;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfDate;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfInteger;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfString;
import dortalia.astdts.apl3161.ats.ampdflib.common.EncryptionPasswords;
import dortalia.astdts.apl3161.ats.ampdflib.image.ByteUtils;
import dortalia.astdts.atss3161.MessageImprint;
import dortalia.astdts.atss3161.TimeStampToken;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.util.Random;

class TimestampSigner extends SignedPageWriter {
    /**
     * The "M" value of the page's value dictionary; its offsets bound the ranges, and finishPage
     * overwrites it in place with the token time.
     */
    private HexString signatureDict = null;
    /**
     * Kept so writeTimestampToken can read element 2, which in every layout below is the end
     * offset of the "M" string.
     */
    private PdfArray rangeArray = null;
    /**
     * Filled by writeSignatureContents and read by finishPage for the generation time.
     */
    private final TimestampToken token = new TimestampToken();
    private Random random = new Random(System.currentTimeMillis());
    private byte[] nonce = new byte[32];
    private EncryptionPasswords hmacKey = new EncryptionPasswords("".getBytes(), "".getBytes());
    /**
     * The visible stamp's stream; any path with isVisible true reads its offset, length and bytes
     * without a null check.
     */
    private PdfStream signatureField = null;
    public void setSignatureField(PdfStream signatureField) {
        this.signatureField = signatureField;
    }
    /**
     * Byte index in the stamp stream where the formatted date is copied.
     */
    private int signingOffset;
    public void setSigningOffset(int signingOffset) {
        this.signingOffset = signingOffset;
    }
    /**
     * Byte index in the stamp stream where the formatted time is copied.
     */
    private int timestampOffset;
    public void setTimestampOffset(int timestampOffset) {
        this.timestampOffset = timestampOffset;
    }
    /**
     * Only rangeGap has a setter; writeSignatureHeader's parameters of the same names shadow these
     * fields, and buildByteRange passes the fields as they stand.
     */
    int rangeStart;
    int rangeEnd;
    int rangeGap;
    public void setRangeGap(int rangeGap) {
        this.rangeGap = rangeGap;
    }
    int rangeLength;

    private TimestampSettings settings;
    public void setSettings(TimestampSettings settings) {
        this.settings = settings;
    }

    public TimestampSigner() {
    }

    protected void writeSignatureHeader(HexString contents, PdfArray rangeArray, long rangeStart, long rangeEnd, long rangeLength) throws IOException, ApiException {
        this.rangeArray = rangeArray;
        signatureDict = (HexString)page.getValueDict().getObject("M");
        // Offset/length pairs of the signed parts of the file.
        if (!settings.getImprintOptions().isVisible()) {
            // Example: M at 100 with length 20, rangeStart 500, rangeEnd 9000, rangeLength 10000
            // gives pairs (0,100), (120,380), (9000,1000), leaving out bytes 100 to 119 and 500 to
            // 8999; int casts wrap offsets of 2^31 or more.
            rangeArray.addInt(0);
            rangeArray.addInt((int)(signatureDict.getReadOffset()));
            int returnEnd = (int)(signatureDict.getReadOffset() + signatureDict.getLength());
            rangeArray.addInt(returnEnd);
            rangeArray.addInt((int)rangeStart - returnEnd);
            rangeArray.addInt((int)rangeEnd);
            rangeArray.addInt((int)(rangeLength - rangeEnd));
        } else {
            int returnEnd = 0;
            int inform = 0;

            // Visible stamps also leave out the stream itself, so four pairs are written.
            long streamOffset = signatureField.getOffset();
            if (streamOffset < rangeStart) {
                // The stamp stream lies before the signature contents in the file.
                inform = (int)(streamOffset + signatureField.getLength());

                rangeArray.addInt(inform);
                rangeArray.addInt((int)signatureDict.getReadOffset() - inform);

                returnEnd = (int)(signatureDict.getReadOffset()) + signatureDict.getLength();
                rangeArray.addInt(returnEnd);
                rangeArray.addInt((int)(rangeStart - returnEnd));

                // Here the contents end is taken as rangeStart plus the contents length, not
                // rangeEnd. Example: stream at 50, length 30, M at 100, length 20, rangeStart 500,
                // contents 8500, rangeLength 10000 gives (80,20), (120,380), (9000,1000), (0,50).
                returnEnd = (int)(rangeStart + contents.getLength());
                rangeArray.addInt(returnEnd);
                rangeArray.addInt((int)(rangeLength - returnEnd));


                // The leading range [0, stream offset] is appended last, so the pairs are not in
                // file order.
                rangeArray.addInt(0);
                rangeArray.addInt((int)signatureField.getOffset());
            } else {
                // The stamp stream lies after the signature contents in the file.
                rangeArray.addInt(0);
                rangeArray.addInt((int)signatureDict.getReadOffset());
                returnEnd = (int)(signatureDict.getReadOffset()) + signatureDict.getLength();
                rangeArray.addInt(returnEnd);
                rangeArray.addInt((int)(rangeStart - returnEnd));

                // Example: M at 100, length 20, rangeStart 500, rangeEnd 9000, stream at 9100,
                // length 200, rangeLength 10000 gives (0,100), (120,380), (9300,700), (9000,100).
                returnEnd = (int)(signatureField.getOffset() + signatureField.getLength());
                rangeArray.addInt(returnEnd);
                rangeArray.addInt((int)(rangeLength - returnEnd));

                // This reduces to rangeEnd; the final pair covers the gap between the contents end
                // and the stream start.
                returnEnd = (int)(rangeStart + (int)(rangeEnd - rangeStart));
                rangeArray.addInt(returnEnd);
                rangeArray.addInt((int)signatureField.getOffset() - returnEnd);
            }
        }
    }

    /**
     * Despite its name, this returns the message imprint: it hashes the document over range with
     * the time zone and an extended copy of the imprint options that adds the stream's object
     * number, generation and offsets, so the stamp layout is bound into the hash. Without a
     * signature field the number and generation stay 0.
     */
    protected MessageImprint buildByteRange(int[] range) throws ApiException, IOException {
        int signatureFieldOid = 0;
        int signatureFieldGen = 0;
        if (signatureField != null) {
                signatureFieldOid = signatureField.getObjectNumber();
                signatureFieldGen = signatureField.getGeneration();
        }

        ImprintOptions info = settings.getImprintOptions();

        ExtendedImprintOptions ext = new ExtendedImprintOptions
                (info.shape, info.background, info.x, info.y, info.unit, info.origin, info.linkable, signatureFieldOid, signatureFieldGen, info.dateFormat, 
                 signingOffset, rangeStart, info.timeFormat, timestampOffset, rangeEnd, rangeGap, rangeLength);
        TimestampDigest inputArrayDigest;
        try {
            inputArrayDigest = TimestampDigest.create();
        } catch (GeneralSecurityException e) {
            throw new ApiException(e);
        }
        // startDigest feeds the data and must precede digest, which yields the imprint.
        inputArrayDigest.startDigest(this.document, range, settings.getTimeZone(), ext);
        return inputArrayDigest.digest();
    }

    /**
     * The client is reconfigured on every call, and a preset shared instance keeps this protocol
     * and listener afterwards. serialize yields at least 4096 bytes, so at least 8192 hex digits
     * go into the contents.
     */
    protected void writeSignatureContents(MessageImprint image, HexString inform) throws ApiException {
        TimeStampToken mt;

        try {
            TimestampClient client = TimestampClient.getInstance();
            client.setProtocol(settings.getProtocol());
            client.setListener(settings.getListener());
            mt = client.requestTimestamp(image);
        } catch (TimeStampException e) {
            // Transport, parse, status and validation failures all surface as ApiException with
            // code 0.
            throw new ApiException(0, e);
        }
        token.setToken(mt);

        inform.setValue(ByteUtils.toHex(token.serialize()));
    }

    private void writeTimestampToken(ByteOutput r, long dateM, ObjectEncryptor objectEncryptor, ObjectState os) throws IOException, ApiException {
        // dateM is in seconds, so it is scaled to milliseconds for PdfDate.
        String timeD = PdfDate.formatDate(dateM * 1000, settings.getTimeZone().getOffsetSeconds(), false);
        r.seek(signatureDict.getReadOffset());
        PdfString ps = document.getXref().newString(timeD);
        // The new string takes the "M" object's offsets and object number and generation, so it
        // overwrites the old value in place.
        ps.setWriteOffset(signatureDict.getWriteOffset());
        ps.setReadOffset(signatureDict.getReadOffset());
        ps.setNumbers(signatureDict.getObjectNumber(), signatureDict.getGeneration());

        ps.write(r, objectEncryptor, os);

        // Pad with spaces up to the start of the second signed range.
        PdfObject secondObj = rangeArray.getResolved(2);
        if (secondObj.getType() == PdfObject.TYPE_INTEGER) {
            // Element 2 is the end of "M"; if M ran to 120 and the new string ends at 115, five
            // spaces (byte 32) are written. A longer string makes delta negative and nothing is
            // padded.
            long delta = ((PdfInteger)secondObj).getValue() - r.getPosition();
            while (delta-- > 0) {
                r.write(32);
            }
        }
    }

    /**
     * Despite its name, this patches the visible stamp: the date and time are formatted in the
     * configured zone, their bytes are copied over the stream's bytes at signingOffset and
     * timestampOffset, and the stream is rewritten at its read offset.
     */
    private void writeByteRangeOffsets(ByteOutput r, long dateM, ObjectEncryptor encryptor, ObjectState os) throws IOException {
        String timeD = DateFormatter.formatTime(dateM, settings.getImprintOptions().timeFormat, settings.getTimeZone().getOffsetSeconds());
        String text = DateFormatter.formatDate(dateM, settings.getImprintOptions().dateFormat, settings.getTimeZone().getOffsetSeconds());

        byte[] buffer = signatureField.readBytes();
        // getBytes uses the platform default charset, so the byte count can differ from the
        // character count; a copy past the buffer's end throws IndexOutOfBoundsException.
        byte[] textData = text.getBytes();
        System.arraycopy(textData, 0, buffer, signingOffset, textData.length);
        byte[] timedata = timeD.getBytes();
        System.arraycopy(timedata, 0, buffer, timestampOffset, timedata.length);

        r.seek(this.signatureField.getReadOffset());
        this.signatureField.write(r, encryptor, os);
    }

    protected void finishPage(ByteOutput r, ObjectEncryptor enc, ObjectState os) throws ApiException, IOException {
        long dateM;

        try {
            // Generation time is truncated to whole seconds; both writers take seconds.
            dateM = token.getToken().getTstInfo().getGenTime().toDate().getTime() / 1000;
        } catch (ParseException e) {
            // An unparsable generation time is reported as ApiException code 205.
            throw new ApiException(205, e);
        }

        writeTimestampToken(r, dateM, enc, os);

        // The "M" string is always rewritten, and the stamp stream only for visible imprints.
        if (settings.getImprintOptions().isVisible()) {
            writeByteRangeOffsets(r, dateM, enc, os);
        }
    }
}
