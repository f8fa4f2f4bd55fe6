package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Parser for PdfName.
 * @see PdfName
 * @see ObjectParser
 */
public class PdfNameParser extends ObjectParser
{
    /**
     * Constructor
     * @param root References to the caller.
     */
    public PdfNameParser(PdfObjectFactory root){
        super(root);
    }

    /**
     * Parses after the leading symbol "/".
     * @param tokenizer Referencer to Tokenizer.
     * @param objNo Object number.
     * @param genNo Generation number.
     * @return A PdfName object.
     */
    public PdfObject parseBody(Tokenizer tokenizer, int objNo, int genNo)
        throws IOException, ParseApiException
    {
        ByteArrayOutputStream nameBuf = new ByteArrayOutputStream();

        RandomAccessSource source = tokenizer.getSource();
        long offset;

        //A single '/' is a valid name object
        while (true) {
            // The position is saved before each read so the terminating byte can be pushed back
            // and stays unread for the next token.
            offset = source.getPosition();
            int ch = source.read();

            // The name ends at end of input, whitespace or a delimiter. If the first byte already
            // ends it, the name is empty.
            if (ch == -1 || Tokenizer.isWhitespace(ch) || Tokenizer.isDelimiter(ch))
                break;
            nameBuf.write(ch);
        }

        //back off the file to the last offset.
        source.seek(offset);

        PdfName name = new PdfName(getDocument(), objNo, genNo,
            decodeHexEscapes(nameBuf.toByteArray()));

        return name;
    }

    /**
     * unescape the name include any standard character codes.
     * ("#" is non-standard character code.)
     * Name objects are fully compared only if their unescaped name parts are identical.
     * @param rawName Raw byte arrary.
     * @return unescaped name bytes.
     */
    static byte[] decodeHexEscapes(byte[] rawName) {
        ByteArrayOutputStream decodedObj = new ByteArrayOutputStream();
        final int fromIndex = 0;
        int startPoint = fromIndex;
        int escapeP;
        // Only a '#' followed by at least two more bytes is handled here. For "A#2", the '#' is at
        // 1 and 1+2 is not less than 3, so the tail copy keeps "A#2" unchanged.
        while ( (escapeP = indexOf(rawName, '#', startPoint)) != -1
                && escapeP + 2 < rawName.length)
        {
            decodedObj.write(rawName, startPoint, escapeP-startPoint);
            // For example, "A#20B" decodes to 'A', 0x20, 'B'.
            if (isHexDigit(rawName[escapeP+1]) && isHexDigit(rawName[escapeP+2]))
                decodedObj.write(
                    Integer.parseInt(""+(char)rawName[escapeP+1] +
                        ((char)rawName[escapeP+2]), 16));
            else {
                //if incomplete escape code, keep it unchanged
                decodedObj.write('#');
                decodedObj.write(rawName[escapeP+1]);
                decodedObj.write(rawName[escapeP+2]);
            }
            // All three bytes are skipped even when the escape is invalid. For "##41", the output
            // is "##4" and then "1", so the text stays "##41".
            startPoint = escapeP+3;
        }

        decodedObj.write(rawName, startPoint, rawName.length-startPoint);
        return decodedObj.toByteArray();
    }

    /**
     * 0-9,A-F, a-f
     */
    static boolean isHexDigit(int c) {
        // Both upper and lower case hex digits are accepted, matching the lowercase digits that
        // PdfName writes.
        return ('0'<=c && c<='9')||('A'<=c && c<='F')||('a'<=c && c<='f');
    }

    /**
     * data[i] is a signed byte, so only values of c from 0 to 127 can match.
     */
    static int indexOf(byte[] data, int c, int fromIndex) {
        for (int i=fromIndex; i<data.length; i++) {
            if (data[i] == c)
                return i;
        }
        return -1;
    }
}
