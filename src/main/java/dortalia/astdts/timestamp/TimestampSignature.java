package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.HexString;
import dortalia.astdts.apl3161.pdfobject.PdfDictionary;
import dortalia.astdts.apl3161.pdfobject.PdfObject;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;
import dortalia.astdts.apl3161.pdfobject.PdfValue;
import org.bouncycastle.asn1.ASN1InputStream;
import dortalia.astdts.atss3161.TimeStampDataException;
import dortalia.astdts.atss3161.TimeStampToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Returns trusted time-stamp associated with timestamp signature.
 * <p>
 * Instance of this class is used to obtain time-stamp information:
 * <ul>
 * <li>time-stamp token (by calling getToken());
 * <li>time zone information (by calling getTimeZoneInfo());
 * <li>imprint position (by calling getImprint()).
 * </ul>
 * Time-stamp signatures include additional information such as the time zone
 * and imprint position within the document.
 *
 * @see           dortalia.astdts.atss3161.TimeStampToken
 * @see           TimeZoneInfo
 * @see           AnnotationPlacement
 */
public class TimestampSignature {

    /**
     * All four fields stay null until a parse method sets them. fromDictionary leaves a field null
     * when its part fails.
     */
    private TimeStampToken token = null;

    private TimeZoneInfo timeZoneInfo = null;

    private AnnotationPlacement imprint = null;

    private String propBuild = null;



    /**
     * Package-private default constructor.
     */
    TimestampSignature() {

        super();

    }


    /**
     * Returns the time-stamp token associated with this time-stamp signature.
     *
     * @return time-stamp token of time-stamp signature or {@code null} if
     *         this {@code TimestampSignature} has no valid time-stamp token
     *         associated.
     */
    public TimeStampToken getToken() {

        return token;

    }


    /**
     * Returns the time zone information from the signature of the time-stamp
     * to ensure faithful reproduction of signature time.
     *
     * @return the time zone information from in time-stamp signature or
     *         {@code null} if it could not be read.
     */
    public TimeZoneInfo getTimeZoneInfo() {

        return timeZoneInfo;

    }


    /**
     * Returns the position information from the time-stamp signature.
     *
     * @return the position information from the time-stamp signature or
     *         {@code null} if it is not available.
     */
    public AnnotationPlacement getImprint() {

        return imprint;

    }


    /**
     * Parses the token from content bytes in the signature dictionary.
     *
     * @param content PdfObject instance whose getBytes provides the raw
     *                time-stamp signature token.
     *
     * @return parsed time-stamp token.
     *
     * @throws IOException when IO stream read or write failed.
     *
     * @throws PdfStructureException if negative or too large token size
     *                               value detected or malformed token parsed
     *                               from {@link PdfObject#getBytes()}.
     *
     * @throws PdfParseException if PdfObject is not a hexadecimal string or
     *                           its bytes cannot be read.
     *
     */
    static TimeStampToken parseToken(PdfObject content) throws IOException,
       PdfStructureException, PdfParseException {

        // Check content.
        if (content instanceof PdfValue) {

            // Only a PdfValue has its type checked. Other PdfObject kinds go straight to getBytes.
            if (!(((PdfValue) content).getValue() instanceof HexString)) {

                String message = "Contents value must be hexadecimal string "
                                 + "in the signature dictionary.";

                throw new PdfParseException(message);

            }

        }

        InputStream inputStream = null;
        TimeStampToken timeStampToken = null;

        // Contents layout: bytes 0-7 hold version and subversion, bytes 8-11 hold the token size
        // (little-endian), and the token follows.
        byte[] bytes = content.getBytes();


        try {

            inputStream = new ByteArrayInputStream(bytes);

            // Skip signature version.
            inputStream.skip(8);

            // Read token size.
            int tokenSize = StreamUtils.readInt(inputStream);

            // readInt gives a negative value when the top byte is 0x80 or higher.
            if (tokenSize < 0) {

                String message = "Negative time-stamp token size in the"
                                 + " signature token: " + tokenSize;

                throw new PdfStructureException(message, null, null);

            }

            // 12 header bytes come first. Example: a 512-byte Contents allows a token size of up
            // to 500.
            if ((bytes.length - 12) < tokenSize) {

                String message = "Too large time-stamp token size in the"
                                 + " signature token: " + tokenSize;

                throw new PdfStructureException(message, null, null);

            }


            // Read time-stamp signature token.
            byte[] tokenRawData = new byte[tokenSize];

            // The check above guarantees tokenSize bytes remain, so this read fills the array.
            inputStream.read(tokenRawData);


            // Parse token.

            try {

                // Parsing failures are rethrown as PdfStructureException with the cause kept.
                timeStampToken = new TimeStampToken(tokenRawData);

            } catch (TimeStampDataException e) {

                String message = "Malformed time-stamp token in the signature"
                                 + " token: " + e;

                throw new PdfStructureException(message, e, null);

            }


            // The declared size must not exceed the encoded token length.
            if (tokenSize > new ASN1InputStream(tokenRawData).readObject().getEncoded().length) {

                // The declared size is compared with the re-encoded length of the first ASN.1
                // object. Example: a declared 600 against an encoded 580 is rejected.
                String message = "Too large time-stamp token size in the"
                                 + " signature token: " + tokenSize;

                throw new PdfStructureException(message, null, null);

            }

        } finally {

            // The stream is closed on both success and failure.
            if (inputStream != null) {

                inputStream.close();
                inputStream = null;

            }

        }


        return timeStampToken;

    }


    /**
     * Checks the Contents entry of a signature dictionary.
     *
     * @param obj PdfObject instance of the signature dictionary.
     *
     * @throws PdfStructureException if the Contents entry is missing.
     *
     * @throws PdfParseException if the Contents value is not a hexadecimal
     *                           string or the object is not a dictionary.
     *
     */
    private static void checkContents(PdfObject obj)
       throws PdfStructureException, PdfParseException {

        PdfDictionary contentsDictionary = obj.getDictionary();
        PdfObject content = contentsDictionary.get("Contents");


        // A Contents entry that is missing or null is a structural error, not a parse error.
        if (content.isNull()) {

            String message = "Missing Contents entry in the signature"
                             + " dictionary.";

            throw new PdfStructureException(message, null, null);

        }


        // Check content.
        if (content instanceof PdfValue) {

            if (!(((PdfValue) content).getValue() instanceof HexString)) {

                String message = "Contents value must be hexadecimal string "
                                 + "in the signature dictionary.";

                throw new PdfParseException(message);

            }

        }

    }


    /**
     * Checks that the Contents value is at least 13 bytes long.
     *
     * @param obj PdfObject instance whose size is 13 bytes or more.
     *
     * @throws PdfStructureException if obj's bytes is too small.
     *
     * @throws PdfParseException if PdfObject is not string or this string
     *                           status is unknown.
     *
     */
    private static void checkContentsSize(PdfObject obj)
       throws PdfStructureException, PdfParseException {

        // Check Contents value.

        byte[] bytes = obj.getBytes();

        // 13 is the 12 header bytes plus at least one token byte.
        if (bytes.length < 13) {

            String message = "Too small Contents value. ("
                             + bytes.length + " bytes)";

            throw new PdfStructureException(message, null, null);

        }

    }


    /**
     * Checks signature token version.
     *
     * @param obj PdfObject instance which object information starts the
     *            signature token version.
     *
     * @throws TimestampSignatureException if the token version is different
     *                                     from {2, 0} reading from obj.
     *
     * @throws IOException when IO stream read or write failed.
     *
     * @throws PdfParseException if PdfObject is not string or this string
     *                           status is unknown.
     *
     */
    private static void checkVersion(PdfObject obj) throws
       TimestampSignatureException, IOException, PdfParseException {

        // Check signature token version.

        ByteArrayInputStream stream =
           new ByteArrayInputStream(obj.getBytes());

        // Version and subversion are the first two little-endian ints of Contents. Only 2.0 is
        // accepted.
        int version = StreamUtils.readInt(stream);
        int subversion = StreamUtils.readInt(stream);

        if (!((version == 2) &&
              (subversion == 0))) {


            String message =
               "Unknown signature token's version: "
               + version
               + "."
               + subversion;

            throw
               new TimestampSignatureException(message, null, null);

        }

    }


    /**
     * Reads proper Prop_Build value in a signature dictionary entry.
     *
     * @param dict PdfDictionary instance of signature dictionary object.
     *
     * @return name of the entry holding the build properties, either
     *         "Prop_Build" or "PropBuild".
     *
     * @throws PdfStructureException if a required entry is missing, or
     *                               neither Prop_Build nor PropBuild entry
     *                               is present.
     *
     * @throws PdfParseException if an entry has an unexpected type.
     */
    private static String readPropBuild(PdfDictionary dict)
       throws PdfStructureException, PdfParseException {

        // Read the value of Prop_Build entry - should be either Prop_Build or
        // PropBuild, depending on version of the token generating application.
        // Additionally, this value should be read in parallel with Name and R
        // values of PubSec entry of Prop_Build and PropBuild entries.

        String[] boolFlags = new String[] {
            "TimeStampFlags", "ByteRange", "M", "TimeZoneInfo", "ImprintInfo", };

        // All five entries must be present before any build property is chosen. This also ensures
        // TimeZoneInfo and ImprintInfo exist before they are parsed.
        for (int i = 0; i < boolFlags.length; i++) {

            if (dict.get(boolFlags[i]).isNull()) {

                String message = "Missing " + boolFlags[i] + " entry in " +
                                 "the signature dictionary.";
                throw new PdfStructureException(message, null, null);

            }

        }

        // When both entries are present, Prop_Build takes precedence.
        if (!dict.get("Prop_Build").isNull()) {

            return selectPropBuildKey(dict);

        } else if (!dict.get("PropBuild").isNull()) {

            return selectPropBuildAlt(dict);

        } else {

            String message = "Missing Prop_Build entry in the signature"
                             + " dictionary.";
            throw new PdfStructureException(message, null, null);

        }

    }

    /**
     * Selects the entry name when Prop_Build is present, based on the Name
     * and R values of its PubSec entry.
     */
    private static String selectPropBuildKey(PdfDictionary dict)
       throws PdfStructureException, PdfParseException {


        PdfObject propBuild = dict.get("Prop_Build");
        String name = readName(propBuild);
        int r = propBuild
                .getDictionary()
                .get("PubSec")
                .getDictionary()
                .get("R")
                .getInt();

        // Each known Name has its own R threshold above which Prop_Build is chosen. Any other Name
        // chooses Prop_Build directly.
        if (name != null) {

            if (name.compareTo("dortalia_VISUAL_TSA_PDFLibJ") == 0) {

                if (r > 17) {

                    return "Prop_Build";

                }

            } else if (name.compareTo("dortalia_VISUAL_TSA") == 0) {

                if (r > 18) {

                    return "Prop_Build";

                }

            } else if (name.compareTo("dortalia_VISUAL_TSA.for_Acrobat") == 0) {

                if (r > 186) {

                    return "Prop_Build";

                }

            } else {

                return "Prop_Build";

            }

        }


        // Reached when Name is null or R is at or below its threshold. readPropBuild already found
        // Prop_Build present before calling.
        if (!dict.get("Prop_Build").isNull()) {

            return "Prop_Build";

        } else {

            String message = "Missing Prop_Build entry in the signature"
                             + " dictionary.";
            throw new PdfStructureException(message, null, null);

        }

    }

    /**
     * Selects the entry name when only PropBuild is present, based on the
     * Name and R values of its PubSec entry.
     */
    private static String selectPropBuildAlt(PdfDictionary dict)
       throws PdfStructureException, PdfParseException {


        PdfObject propBuild = dict.get("PropBuild");
        String name = readName(propBuild);
        int r = propBuild
            .getDictionary()
            .get("PubSec")
            .getDictionary()
            .get("R")
            .getInt();

        if (name != null) {

            if (name.compareTo("dortalia_VISUAL_TSA_PDFLibJ") == 0) {

                // The bounds mirror selectPropBuildKey: 17, 18 and 186 or lower select PropBuild,
                // and anything higher selects Prop_Build.
                if (r < 18) {

                    return "PropBuild";

                }

            } else if (name.compareTo("dortalia_VISUAL_TSA") == 0) {

                if (r < 19) {

                    return "PropBuild";

                }

            } else if (name.compareTo("dortalia_VISUAL_TSA.for_Acrobat") == 0) {

                if (r < 187) {

                    return "PropBuild";

                }

            }

        }


        if (!dict.get("Prop_Build").isNull()) {

            return "PropBuild";

        } else {

            String message = "Missing Prop_Build entry in the signature"
                             + " dictionary.";
            throw new PdfStructureException(message, null, null);

        }

    }

    /**
     * Reads the Name value of the PubSec entry, either as string bytes or as
     * a name object.
     */
    private static String readName(PdfObject propBuild)
        throws PdfParseException {

        PdfObject n = propBuild
            .getDictionary()
            .get("PubSec")
            .getDictionary()
            .get("Name");

        String name = null;

        // Name is read as string bytes first. If it is not a string, it falls back to the name
        // form.
        try {

            byte[] nameStr = n.getBytes();

            // Decoded with the platform default charset.
            name = new String(nameStr);

        } catch (PdfParseException ee) {

            name = n.getString();

        }


        return name;

    }


    /**
     * Parses the time zone information object.
     *
     * @param obj PdfObject instance to parse.
     *
     * @return parsed time zone information object.
     *
     * @throws PdfStructureException if the time zone information cannot be
     *                               parsed from {@link PdfObject}.
     *
     * @throws IOException when IO stream read or write failed.
     *
     * @throws PdfParseException if PdfObject is not string or this string
     *                           status is unknown.
     */
    private static TimeZoneInfo parseTimeZoneInfo(PdfObject obj)
        throws PdfStructureException, IOException, PdfParseException {


        TimeZoneInfo timeZoneInfo = null;

        try {

            timeZoneInfo = TimeZoneInfo.parse(obj);

        } catch (PdfParseException e) {

            // Parse errors are rethrown as structural errors with the same message. IOException
            // passes through unchanged.
            throw new PdfStructureException(e.getMessage(), e, null);

        }


        return timeZoneInfo;

    }

    private static TimeStampToken parseTokenObject(PdfObject obj)
        throws IOException, PdfStructureException, PdfParseException {

        // Same checks as parseToken, applied to the Contents entry.
        return parseToken(obj);

    }


    /**
     * Returns the name of the build properties entry selected while parsing.
     *
     * @return "Prop_Build" or "PropBuild"; {@code null} if not read.
     */
    String getPropBuild() {

        return propBuild;

    }


    /**
     * Chooses a path from the first 8 bytes of Contents. Version 2.0 is parsed strictly, anything
     * else leniently. Fewer than 8 bytes ends in EOFException.
     */
    static TimestampSignature parse(PdfDictionary sigFieldDict)
        throws IOException, CertPathException, PdfParseException {

        if (sigFieldDict == null) {
            throw new NullPointerException("sigFieldDict is null");
        }

        // The V entry of the field dictionary is the signature dictionary that holds Contents.
        PdfDictionary sigDict = sigFieldDict
                .get("V")
                .getDictionary();

        PdfObject obj = sigDict.get("Contents");

        ByteArrayInputStream is = new ByteArrayInputStream(obj.getBytes());

        int version = StreamUtils.readInt(is);
        int subversion = StreamUtils.readInt(is);


        if ((version == 2) && (subversion == 0)) {

            return parseVersion2(sigFieldDict);

        } else {

            return fromDictionary(sigFieldDict);

        }

    }



    /**
     * Each part is parsed on its own. A failing part leaves its field null and the rest still
     * load. propBuild always stays null on this path.
     */
    static TimestampSignature fromDictionary(PdfDictionary sigFieldDict) {

        if (sigFieldDict == null) {
            throw new NullPointerException("sigFieldDict is null");
        }

        TimestampSignature ts = new TimestampSignature();

        try {

            PdfDictionary sigDict = sigFieldDict
                    .get("V")
                    .getDictionary();


            PdfObject content = sigDict.get("Contents");
            // If parsing fails here, token stays null and the other parts are still tried.
            ts.token = parseToken(content);

        } catch (IOException | PdfParseException | PdfStructureException ee) {


        }


        // Trying to parse time zone info:
        try {

            PdfDictionary sigDict = sigFieldDict
                    .get("V")
                    .getDictionary();

            PdfObject tzObj = sigDict.get("TimeZoneInfo");
            ts.timeZoneInfo = TimeZoneInfo.parse(tzObj);

        } catch (IOException | PdfParseException ee) {

        }



        // Trying to parse annotation placement:
        try {

            // imprint is also null when the imprint number is 1.
            ts.imprint = AnnotationPlacement.parse(sigFieldDict);

        } catch (IOException | PdfParseException ee) {

        }


        return ts;

    }


    /**
     * Strict path: the first failure is thrown instead of leaving a field null.
     */
    static TimestampSignature parseVersion2(PdfDictionary sigFieldDict)
        throws IOException, CertPathException, PdfParseException {


        PdfDictionary sigDict = sigFieldDict
                .get("V")
                .getDictionary();


        TimestampSignature ts = new TimestampSignature();


        // Order matters. Presence and hex type come first, then the 13-byte minimum so the 12-byte
        // header can be read, then the version.
        checkContents(sigDict);
        checkContentsSize(sigDict.get("Contents"));
        // The version is checked again even though parse already dispatched on it.
        checkVersion(sigDict.get("Contents"));


        // Read Prop_Build entry of signature dictionary.
        ts.propBuild = readPropBuild(sigDict);


        // Parses TimeZoneInfo object.
        ts.timeZoneInfo = parseTimeZoneInfo(sigDict.get("TimeZoneInfo"));


        // Parse time-stamp token.
        ts.token = parseTokenObject(sigDict.get("Contents"));


        // Reads visual characteristics and position of time-stamp annotation.
        ts.imprint = AnnotationPlacement.parse(sigFieldDict);


        // Every field is set, though imprint can still be null when the imprint number is 1.
        return ts;

    }



}
