package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.pdfobject.PdfArray;
import dortalia.astdts.apl3161.pdfobject.PdfDictionary;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class for general operations on streams.
 */
class StreamUtils {

    /**
     * Private constructor for static class.
     */
    private StreamUtils() { }


    /**
     * Loads imprint information object.
     *
     * @param dict PdfDictionary instance to load.
     *
     * @return imprint information object.
     *
     * @throws PdfParseException if an entry has an unexpected type.
     */
    static PdfArray getImprintInfo(PdfDictionary dict)
       throws PdfParseException {

        // dict is a signature field dictionary. Its V entry holds the signature dictionary, which
        // carries ImprintInfo.
        return dict.get("V")
         .getDictionary()
         .get("ImprintInfo")
         .getArray();

    }


    /**
     * Gets the time zone information entry.
     * @param dict PdfDictionary instance to load.
     * @return time zone information entry.
     * @throws PdfParseException if an entry has an unexpected type.
     */
    static PdfArray getTimeZoneInfoEntry(PdfDictionary dict)
       throws PdfParseException {

        // Same path as getImprintInfo, but ending at the TimeZoneInfo entry.
        return dict.get("V")
         .getDictionary()
         .get("TimeZoneInfo")
         .getArray();

    }


    /**
     * Reads a 4-byte integer from input stream in little endian order.
     *
     * @param is Stream to read from.
     *
     * @return read number.
     *
     * @throws IOException if reading fails or the end of stream is reached.
     *
     */
    static int readInt(InputStream is) throws IOException {

        // Example: bytes 02 00 00 00 give 2, and 01 02 00 00 give 513.
        int result = 0;

        for (int i = 0; i < 4; i++) {

            int b = is.read();

            // Running out mid-integer is an error. No partial value is returned.
            if (-1 == b) {

                throw new java.io.EOFException("detected end of stream");

            }

            // The fourth byte lands in the sign bit, so FF FF FF FF reads as -1. Callers must
            // check for negative values.
            result |= b << (8 * i);

        }


        return result;

    }


    /**
     * Reads array of bytes from a stream.
     *
     * @param stream Stream to read from.
     *
     * @param size Number of bytes to read.
     *
     * @return read array of bytes.
     *
     * @throws IOException if reading fails or not enough data is available.
     *
     */
    static byte[] readBytes(InputStream stream, int size) throws IOException {

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        int remained = size;

        byte[] buffer = new byte[4096];

        // A size of 0 or less returns an empty array without reading.
        while (remained > 0) {

            int blockLen = Math.min(buffer.length, remained);

            // read may return fewer bytes than asked. The loop continues until size bytes have
            // arrived.
            int readLen = stream.read(buffer, 0, blockLen);

            if (-1 == readLen) {

                throw new EOFException("Insufficient data.");

            }

            remained -= readLen;

            output.write(buffer, 0, readLen);

        }


        return output.toByteArray();

    }

    /**
     * Skips <code>toSkip</code> bytes from the stream.
     *
     * @param stream Stream to skip.
     *
     * @param toSkip Length to skip from stream.
     *
     * @throws IOException if skipping fails or fewer bytes were skipped.
     *
     */
    static void skipFully(InputStream stream, long toSkip) throws IOException {

        // Only one skip call is made. A short skip is an error even if more data would follow.
        if (stream.skip(toSkip) != toSkip) {

            throw new IOException("Could not skip correctly.");

        }

    }

}
