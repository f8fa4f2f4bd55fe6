/*
 * Holds a time-stamp token and its binary envelope stored in a signature's contents. serialize
 * writes two little-endian 32-bit header ints (2 and 0), a little-endian length, the encoded
 * token, then zero padding. The SignaturePage constructor reads that layout back and skips the
 * header. The no-argument constructor leaves the token null until setToken is called, and
 * serialize needs it set.
 */
package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.HexString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.SignaturePage;
import dortalia.astdts.atss3161.TimeStampDataException;
import dortalia.astdts.atss3161.TimeStampToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TimestampToken {
    private SignaturePage signDict = null;
    TimeStampToken token = null;

    public TimestampToken() {
    }

    public TimestampToken(SignaturePage dict)
            throws IOException, ApiException {
        if (dict == null) {
            throw new NullPointerException("sign dict is null.");
        } else {
            HexString iO = dict.getContents();
            if (iO == null) {
                throw new NullPointerException("contents is null.");
            }

            byte[] data = iO.getBytes2();

            signDict = dict;

            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            // Skip the two header ints written by serialize().
            input.skipBytes(8);

            // Example: bytes 10 01 00 00 give 0x110 = 272. Negative lengths, or lengths longer
            // than the remaining bytes, are rejected.
            int tokenLength = readLength(input);
            if (tokenLength < 0 || tokenLength > input.available()) {
                throw new IOException("invalid token length: " + tokenLength);
            }
            byte[] tokenData = new byte[tokenLength];
            input.read(tokenData);
            try {
                token = new TimeStampToken(tokenData);
            } catch (TimeStampDataException e) {
                throw new IOException(e.getMessage());
            }


        }
    }

    // Little-endian 32-bit int.
    private int readLength(InputStream r) throws IOException {
        int ret = 0;
        for (int ii = 0; ii < 4; ii++)
            ret |= (0xff & r.read()) << (ii * 8);
        return ret;
    }

    /**
     * Writes the low byte first, mirroring readLength; for example, 2 becomes 02 00 00 00.
     */
    private void writeInt(OutputStream w, int value) throws IOException {
        for (int ii = 0; ii < 4; ii++) {
            w.write(value & 0xff);
            value >>= 8;
        }
    }

    public TimeStampToken getToken() {
        return token;
    }

    public void setToken(TimeStampToken value) {
        this.token = value;
    }

    public SignaturePage getSignDict() {
        return signDict;
    }

    public byte[] serialize() {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(data);
        try {
            // These two header ints are the 8 bytes the reading constructor skips.
            writeInt(output, 0x0002);
            writeInt(output, 0x0000);

            byte[] byteToken = token.getEncoded();
            writeInt(output, byteToken.length);
            output.write(byteToken);
            // Pad the block to 4096 bytes.
            do {
                // The do-while always adds at least one zero: a 3000-byte token gives 12 + 3000 =
                // 3012 bytes, padded to 4096, while a 5000-byte total becomes 5001.
                output.write(0);
            } while (output.size() < 4096);
            output.close();
        } catch (IOException e) {
            // Rewrapped as an unchecked exception because serialize declares no checked
            // exceptions.
            throw new TimeStampException(e);
        }
        return data.toByteArray();
    }
}
