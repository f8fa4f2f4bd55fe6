/*
 * Checks that a PDF carries a valid time-stamp signature and throws an exception describing the
 * first failed check. Each public entry point wraps the input in a random-access source and calls
 * validateDocument. validateDocument opens the document, collects its signature dictionaries,
 * keeps the one whose third hashed range starts latest, and runs checkSignature on it.
 * checkSignature hashes the ByteRange areas (and the n2 stream without its date and time strings)
 * and has the shared token validator check that digest. It then ties the M time, the token bytes
 * and the n2 strings to exact positions in the unhashed gaps, and rejects any bytes after the last
 * hashed range.
 */
package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.AMMessageDigest;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.CachedSource;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArraySource;
import dortalia.astdts.apl3161.ats.ampdflib.io.FileSource;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfDate;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfName;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObjectFactory;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.LiteralStringParser;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.IndirectObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.imprint.DateFormatter;
import dortalia.astdts.apl3161.ats.imprint.ImprintInfo;
import dortalia.astdts.apl3161.pdfobject.PdfArray;
import dortalia.astdts.apl3161.pdfobject.PdfDictionary;
import dortalia.astdts.apl3161.pdfobject.PdfDictionaryImpl;
import dortalia.astdts.apl3161.pdfobject.PdfObject;
import dortalia.astdts.apl3161.pdfobject.PdfValue;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;
import dortalia.astdts.atss3161.ObjectIdentifier;
import dortalia.astdts.atss3161.ProxyServer;
import dortalia.astdts.atss3161.MessageImprint;
import dortalia.astdts.atss3161.TSTInfo;
import dortalia.astdts.atss3161.TimeStampToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Keeps no per-document state beyond the shared token validator, so one instance can validate many
 * documents in turn.
 */
public class PdfTimeStampValidator
{
    /**
     * Never null: both the constructor and the setter reject null, so validateDocument can use it
     * without a check.
     */
    private TimeStampTokenValidator tstValidator;
    
    /**
     * Fails fast with NullPointerException so a bad validator is caught here rather than during
     * the first validation.
     */
    public PdfTimeStampValidator(
        TimeStampTokenValidator tstValidator)
    {
        if (tstValidator == null)
        {
            throw new NullPointerException("tstValidator is null");
        }
        
        this.tstValidator = tstValidator;
    }

    public TimeStampTokenValidator getTstValidator()
    {
        return tstValidator;
    }
    
    /**
     * The new validator takes effect for every validation call made after it returns.
     */
    public void setTstValidator(TimeStampTokenValidator tstValidator)
    {
        if (tstValidator == null)
        {
            throw new NullPointerException("tstValidator is null");
        }
        
        this.tstValidator = tstValidator;
    }
    
    /**
     * Validate a document
     * 
     * @param document
     *  bytes of the document to be validated.
     *  
     * @throws IOException
     *  if io failure occurs.
     * 
     * @throws TimeStampException
     *  if verification failed.
     */
    public void validateBytes(byte[] document)
    throws IOException, TimeStampException
    {
        if (document == null)
        {
            throw new NullPointerException("PDFDocument is null");
        }
        
        // Whole document held in memory; no password is given, so only unprotected documents can
        // be opened through this path.
        ByteArraySource source = new ByteArraySource(document);
        
        validateDocument(source, null, null);
    }
    
    /**
     * Validate a protected document
     * 
     * @param document
     *   bytes of the document to be validated.
     * 
     * @param userPassword
     *   user password of the document.
     * 
     * @param ownerPassword
     *   owner password of the document.
     * 
     * @throws IOException
     *  if io failure occurs.
     * 
     * @throws TimeStampException
     *  if verification failed.
     */
    public void validateBytesWithPassword(
        byte[] document, char[] userPassword, char[] ownerPassword)
    throws IOException, TimeStampException
    {
        if (document == null)
        {
            throw new NullPointerException("PDFDocument is null");
        }
        
        ByteArraySource source = new ByteArraySource(document);
        
        validateDocument(source, userPassword, ownerPassword);
    }
    
    /**
     * Validate a document
     * 
     * @param document
     *  file of the document to be validated.
     *  
     * @throws IOException
     *  if io failure occurs.
     * 
     * @throws TimeStampException
     *  if verification failed.
     */
    public void validateFile(RandomAccessFile document)
    throws IOException, TimeStampException
    {
        if (document == null)
        {
            throw new NullPointerException("PDFDocument is null");
        }
        
        // The file is read through a caching layer because the checks seek back and forth across
        // the document many times.
        CachedSource source = new CachedSource(new FileSource(document));
        
        validateDocument(source, null, null);
    }
    
    /**
     * Validate a protected document
     * 
     * @param document
     *   file of the document to be validated.
     * 
     * @param userPassword
     *   user password of the document.
     * 
     * @param ownerPassword
     *   owner password of the document.
     * 
     * @throws IOException
     *  if io failure occurs.
     * 
     * @throws TimeStampException
     *  if verification failed.
     */
    public void validateFileWithPassword(
        RandomAccessFile document, char[] userPassword, char[] ownerPassword)
    throws IOException, TimeStampException
    {
        if (document == null)
        {
            throw new NullPointerException("PDFDocument is null");
        }
        
        // Same wrapping as validateFile; only the passwords differ.
        CachedSource source = new CachedSource(new FileSource(document));
        
        validateDocument(source, userPassword, ownerPassword);
    }
    
    /**
     * Create timestamp validator
     * 
     * @param trustRootCertificates
     *  certificates used to verify time-stamp tokens.
     *  
     * @param option
     *  option passed to the certificate retriever.
     *  
     * @return
     *  new timestamp validator.
     */
    @SuppressWarnings("rawtypes")
    public static PdfTimeStampValidator create(
        Collection trustRootCertificates, ProxyServer option)
    {
        if (trustRootCertificates == null)
        {
            throw new NullPointerException("certificates is null");
        }
        
        // Trust roots are wrapped in a collection that the token validator uses to verify signer
        // chains; the proxy option is passed on without a null check.
        CertificateCollection tsCerts = new CertificateCollection(trustRootCertificates);
        
        CertificateRetriever tsRetriever = new CertificateRetriever();
        {
            // Both the connection timeout and the read timeout are set to 15000 for every
            // validator built here.
            tsRetriever.setConnectionTimeout(15000);
            tsRetriever.setTimeout(15000);
            tsRetriever.setCertificateOption(option);
        }
        
        TimeStampTokenValidator tstValidator = new TimeStampTokenValidator(tsCerts, tsRetriever);
        
        return new PdfTimeStampValidator(tstValidator);
    }
    
    /**
     * Chooses the dictionary whose ByteRange element 4 (start of the third hashed range) is
     * largest, starting from the last array entry. Entries whose value cannot be read are skipped.
     * If the last entry itself cannot be read, it is returned without looking at the others.
     * Example: starts [100, 300, 200] give 200 from the last entry; 100 loses, 300 wins, so index
     * 1 is returned. Because the comparison is strict, the last entry wins ties. The array must be
     * non-empty.
     */
    private PdfDictionary findLatestSignature(PdfDictionary[] sigs)
    {
        PdfDictionary sig = sigs[sigs.length - 1];
        int lastRange;
        
        try
        {
            lastRange = sig
                .get("V")
                .getDictionary()
                .get("ByteRange")
                .getArray()
                .get(4)
                .getInt();
        }
        catch (PdfParseException x)
        {
            // The last entry is kept as the fallback whenever its own range cannot be parsed.
            return sig;
        }
        
        for (int i = 0; i < sigs.length - 1; i ++)
        {
            try
            {
                int r = sigs[i]
                    .get("V")
                    .getDictionary()
                    .get("ByteRange")
                    .getArray()
                    .get(4)
                    .getInt();
                
                if (lastRange < r)
                {
                    sig = sigs[i];
                    lastRange = r;
                }
            }
            catch (PdfParseException x)
            {
                // no-op
            }
        }
        
        return sig;
    }
    
    private void validateDocument(RandomAccessSource source, char[] userPassword, char[] ownerPassword)
    throws IOException, TimeStampException
    {
        // The source is opened with the given passwords, which are null for unprotected documents.
        PdfDocument pdf = dortalia.astdts.timestamp.PdfDocument.openDocument(source, userPassword, ownerPassword, 0);
        PdfDictionary[] sigs = dortalia.astdts.timestamp.PdfDocument.collectSignatures(pdf);
        
        // is there any time-stamp?
        if (sigs.length == 0)
        {
            throw new TokenException("no PDF time-stamp", null);
        }
        
        // Safe to index here because the empty case has already thrown above.
        PdfDictionary sig = findLatestSignature(sigs);
        
        try
        {
            // The document root is passed as the source from which hashed bytes and the token area
            // are read.
            checkSignature(sig, pdf.getRoot(), tstValidator);
        }
        catch (CertPathException x)
        {
            // Chain failures are tagged with a signature description built from the dictionary
            // before being rethrown unchanged.
            x.setCode(TimestampSignature.fromDictionary(sig));
            throw x;
        }
        catch (PdfParseException x)
        {
            // Parse failures become structure errors, with the parser message appended only when
            // one exists.
            throw new PdfStructureException("Illegal document structure" +
                (x.getMessage() == null ? "" : ": " + x.getMessage()), x, TimestampSignature.fromDictionary(sig));
        }
        finally
        {
            // release all signature dictionaries and the document.
            
            if (sigs != null)
            {
                // Runs on success and on every failure, so each collected dictionary is released
                // and the array slots cleared.
                for (int i = 0; i < sigs.length; i ++)
                {
                    sigs[i].release();
                    sigs[i] = null;
                }
                
                sigs = null;
            }
            
            if (sig != null)
            {
                sig.release();
                sig = null;
            }
            
            // The document is closed last, after the dictionaries that were read from it.
            pdf.close();
            pdf = null;
        }
    }
    
    /**
     * Runs the checks in a fixed order and stops at the first one that throws. The hashed ranges
     * are expected in this layout. Range 0 ends where M begins. Range 1 ends where Contents
     * begins. Range 2 (elements 4 and 5) ends at the end of the file. When the n2 checks run,
     * range 3 (elements 6 and 7) ends where the n2 stream content begins. At least six ByteRange
     * elements are needed, and eight when the n2 checks run.
     */
    private static void checkSignature(PdfDictionary sig, RandomAccessSource source, ResponseHandler tstValidator)
    throws
        IOException, PdfParseException, CertPathException
    {
        // Parsing the signature first gives the token, its time zone and the name of the build
        // entry that the later checks need.
        TimestampSignature ts = TimestampSignature.parseVersion2(sig);
        
        PdfDictionary v = sig.get("V").getDictionary();
        
        // check timestamp flags
        checkTimeStampFlags(v.get("TimeStampFlags"));
        
        // get the bytes to hash
        
        PdfArray byteRange = v.get("ByteRange").getArray();
        PdfObject imprintInfo = v.get("ImprintInfo");
        
        // The digest uses the hash algorithm named in the token's message imprint, so it can be
        // compared with the imprint the token carries.
        byte[] digest = computeDigest(byteRange, ts.getToken().getTstInfo(), source, imprintInfo);
        
        // The token is checked before any layout check, so a bad token is reported even when the
        // layout is also wrong.
        validateTimeStampToken(digest, tstValidator, ts.getToken());
        
        // The token's generation time is rendered with the signature's own zone offset, so the
        // result can be compared byte for byte with M.
        byte[] timeStamp = encodeGenTime(ts.getToken(), ts.getTimeZoneInfo().getOffset());
        byte[] signTime = getMValue(v.get("M"));
        
        assertSameTime(timeStamp, signTime);
        
        // Contents must begin exactly where the second hashed range ends.
        checkUnhashedStart(v.get("Contents"), byteRange);
        
        {
            PdfObject build = v.get(ts.getPropBuild());
            // Rebuilds the expected hex token text from the parsed token and the gap size, then
            // compares it with the file bytes at that gap.
            byte[] tst = buildPaddedToken(ts.getToken(), byteRange, imprintInfo, build);
            
            // make sure time stamp token matches...
            checkSignatureToken(byteRange, source, tst);
            // Pins M to the end of the first hashed range; checkPadding then allows only spaces
            // after it within that gap.
            checkDateOffset(byteRange, v.get("M"));
            checkPadding(byteRange, source);
        }
        
        // the n2 stream is only checked when the first ImprintInfo entry is not 1
        if (! isFlagSet(imprintInfo))
        {
            checkDateStrings(v.get("TimeZoneInfo"), imprintInfo, ts.getToken());
            
            // The n2 content must start at the end of the fourth range and fill the gap that
            // follows it.
            checkL2Offset(byteRange, imprintInfo);
            checkL2Length(byteRange, imprintInfo);
        }
        
        // End of the third range; a file longer than this has bytes appended after the signed
        // area.
        int digestSize = getDigestEnd(byteRange);
        
        if (source.length() == digestSize)
        {
            return;
        }

        // Reached only when the file length differs from the end of the third range.
        throw new SignatureVerifyException("Incrimental updated.", null, null);
    }

    /**
     * Looks up the object number recorded in ImprintInfo, following an indirect reference. Throws
     * if the generation differs from the recorded one or if the object is not a stream.
     */
    private static PdfStream getN2Stream(ImprintInfo info, PdfObjectFactory factory)
    throws IOException, ApiException, PdfParseException
    {
        dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject object = factory.getObject(info.getN2ObjectNumber());
        
        if (object instanceof IndirectObject)
        {
            object = ((IndirectObject) object).resolve();
        }
        
        // The generation is compared after resolving, so it is the resolved object's generation
        // that must match.
        if (object.getGeneration() != info.getN2Generation())
        {
            throw new PdfParseException("The generation number for n2 stream (in ImprintInfo: " +
                info.getN2Generation() + " <=> actual: " + object.getGeneration() + ")");
        }
        
        if (! (object instanceof PdfStream))
        {
            throw new PdfParseException("Specified n2 object (in InprintInfo) is not stream.");
        }
        
        return (PdfStream) object;
    }
    
    /**
     * Turns milliseconds into whole seconds and multiplies the offset by 60 before formatting; an
     * offset of 540 is passed as 32400.
     */
    private static String formatDate(Date date, int format, int zoneOffset)
    {
        return DateFormatter.formatDate(date.getTime() / 1000L, format, zoneOffset * 60);
    }
    
    /**
     * Same conversion as formatDate, but it selects a time string format.
     */
    private static String formatTime(Date date, int format, int zoneOffset)
    {
        return DateFormatter.formatTime(date.getTime() / 1000L, format, zoneOffset * 60);
    }
    
    /**
     * Feeds exactly length bytes into the digest in chunks of at most 4096. Every read must return
     * the full chunk requested, so a short read fails even if more data would follow. Example:
     * length 10000 reads 4096, 4096 and then 1808. A length of 0 reads nothing.
     */
    static void updateDigest(InputStream in, AMMessageDigest digest, int length)
    throws IOException
    {
        byte[] buffer = new byte[4096];
        int read;
        
        for (int done = 0; done != length; done += read)
        {
            // Caps the final chunk so the loop stops exactly at length and never reads past it.
            int wanted = Math.min(buffer.length, length - done);
            
            read = in.read(buffer, 0, wanted);
            
            if (read != wanted)
            {
                throw new IOException("Could not read enough bytes from input.");
            }
            
            digest.update(buffer, 0, read);
        }
    }
    
    /**
     * Both lookup failures are reported as the same digest algorithm error, with no signature
     * attached.
     */
    private static AMMessageDigest createDigest(ObjectIdentifier algorithm)
    throws DigestAlgorithmException
    {
        try
        {
            return AMMessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException x)
        {
            throw new DigestAlgorithmException(x.toString(), x, null);
        }
        catch (ApiException x)
        {
            throw new DigestAlgorithmException(x.toString(), x, null);
        }
    }
    
    /**
     * Distance from the given offset to the nearest start of a hashed range at or after it,
     * or -1 if there is none.
     */
    private static int getUnhashedLength(PdfObject byteRange, int offset)
    throws PdfParseException
    {
        // Only even-indexed elements (range starts) are collected. The sorted set drops duplicates
        // and orders them for the tail lookup.
        SortedSet<Integer> starts = new TreeSet<Integer>();
        
        for (int i = 0; i < byteRange.getArray().size(); i += 2)
        {
            starts.add(new Integer(byteRange.getArray().get(i).getInt()));
        }
        
        // tailSet includes offset itself, so a range starting exactly at offset yields 0.
        SortedSet<Integer> following = starts.tailSet(new Integer(offset));
        
        if (following.isEmpty())
        {
            return -1;
        }
        
        // Example: with starts {0, 150, 5000}, offset 100 gives 50; offset 6000 has no following
        // start and gives -1.
        return following.first().intValue() - offset;
    }
    
    /**
     * Accepts only a flags value of 0. Shift binds tighter than &, so each test is flags & (1 <<
     * i). Bits 0 to 30 are reported by index, and bit 31 gets its own message.
     */
    private static void checkTimeStampFlags(PdfObject flagsObject)
    throws CertPathException, IOException, PdfParseException
    {
        int flags = flagsObject.getInt();
        
        for (int i = 0; i <= 30; i ++)
        {
            if ((flags & 1 << i) != 0)
            {
                throw new PdfStructureException("Bit " + i + " is on in the TimeStampFlags.", null, null);
            }
        }
        
        // Bit 31 is the sign bit, which the loop leaves out, so it is tested with its own mask.
        if ((flags & 0x80000000) != 0)
        {
            throw new PdfStructureException("for evaluation time-stamp", null, null);
        }
    }
    
    private static byte[] computeDigest(
        PdfArray byteRange, TSTInfo tstInfo, RandomAccessSource source, PdfObject imprintInfo)
    throws DigestAlgorithmException, PdfStructureException, IOException, PdfParseException
    {
        try
        {
            // Elements come in (offset, length) pairs, so an odd count cannot be split into
            // ranges.
            if (byteRange.size() % 2 != 0)
            {
                throw new PdfParseException("Number of ByteRange's elements is not even number.");
            }
            
            MessageImprint messageImprint;
            
            try
            {
                messageImprint = tstInfo.getMessageImprint();
            }
            catch (IllegalStateException x)
            {
                // Failing to read the imprint is reported as an unsupported algorithm, keeping
                // only the original message.
                throw new DigestAlgorithmException("Unsupported algorithm in the time-stamp token: " +
                    x.getMessage(), null, null);
            }
            
            AMMessageDigest digest = createDigest(messageImprint.getHashAlgorithm());
            
            for (int i = 0; i < byteRange.size(); i += 2)
            {
                int offset = byteRange.get(i).getInt();
                int length = byteRange.get(i + 1).getInt();
                
                // Each range must lie inside the source before it is hashed; ranges are hashed in
                // array order.
                if (offset + length > source.length())
                {
                    throw new PdfStructureException("Could not calculate the digest. Too small file.", null, null);
                }
                
                // The source is repositioned for every range, because ranges need not be adjacent
                // or ordered.
                source.seek(offset);
                updateDigest(source.asInputStream(), digest, length);
            }
            
            dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject raw = ((PdfValue) imprintInfo).getValue();
            ImprintInfo info = new ImprintInfo(raw);
            
            // the n2 stream is hashed without its date and time strings
            if (info.getType() != 1)
            {
                // Hashes the decoded n2 data in three pieces, leaving out the date string and the
                // time string; this assumes the date comes before the time. Example: 100 bytes
                // with the date at 10 (length 8) and the time at 30 (length 5) hash bytes 0–9,
                // 18–29 and 35–99.
                PdfStream n2 = getN2Stream(info, raw.getDocument());
                byte[] data = n2.decodeData();
                
                int dateOffset = info.getDateOffset();
                updateDigest(new ByteArrayInputStream(data, 0, dateOffset), digest, dateOffset);
                
                int middleStart = info.getDateOffset() + info.getDateLength();
                int middleLength = info.getTimeOffset() - middleStart;
                // The piece between the end of the date string and the start of the time string.
                updateDigest(new ByteArrayInputStream(data, middleStart, middleLength), digest, middleLength);
                
                int tailStart = info.getTimeOffset() + info.getTimeLength();
                int tailLength = n2.decodeData().length - tailStart;
                // The rest of the stream after the time string, up to the decoded length.
                updateDigest(new ByteArrayInputStream(data, tailStart, tailLength), digest, tailLength);
            }
            
            // The raw hash bytes, compared against the token's imprint in validateTimeStampToken.
            return digest.digest().getHashedMessage();
        }
        catch (ApiException x)
        {
            // Library API errors during hashing surface as parse errors.
            throw new PdfParseException(x.toString(), x);
        }
    }
    
    /**
     * Builds an imprint from the token's algorithm and the locally computed digest, then hands it
     * and the token to the handler. Handler rejection becomes a structure error.
     */
    private static void validateTimeStampToken(byte[] digest, ResponseHandler tstValidator, TimeStampToken token)
    throws PdfStructureException
    {
        // Boolean.getBoolean is true only when this system property is set to "true"
        // (case-insensitive); the whole token check is then skipped.
        if (Boolean.getBoolean("dortalia.astdts.apl3161.PDFTimeStampValidator.skipTSTValidation"))
        {
            return;
        }
        
        MessageImprint imprint = new MessageImprint(token.getTstInfo().getMessageImprint().getHashAlgorithm(), digest);
        
        try
        {
            tstValidator.handleResponse(imprint, token);
        }
        catch (TimeStampValidationException x)
        {
            throw new PdfStructureException("time-stamp token validation error" +
                (x.getMessage() != null ? ": " + x.getMessage() : ""), x, null);
        }
    }
    
    private static byte[] encodeGenTime(TimeStampToken token, int zoneFlags)
    throws IOException, PdfStructureException
    {
        Date date;
        
        try
        {
            date = token.getTstInfo().getGenTime().toDate();
        }
        catch (ParseException x)
        {
            throw new PdfStructureException("Could not get time in the time-stamp token.", x, null);
        }
        
        // Produces the PDF date text for the generation time; assertSameTime compares these bytes
        // exactly with M.
        return PdfDate.formatDate(date.getTime(), zoneFlags * 60, false).getBytes();
    }
    
    private static byte[] getMValue(PdfObject m)
    throws PdfParseException, IOException, PdfStructureException
    {
        // M must wrap a PdfString; any other value type is rejected before its bytes are read.
        if (! (((PdfValue) m).getValue() instanceof PdfString))
        {
            throw new PdfStructureException(
                "M value must be literal string in the signature dictionary for 2.0 PDF time-stamp.", null, null);
        }
        
        return m.getBytes();
    }
    
    private static void assertSameTime(byte[] timeStamp, byte[] signTime)
    throws IOException, PdfStructureException
    {
        // Exact byte comparison: any difference in digits, zone or format fails.
        if (! Arrays.equals(timeStamp, signTime))
        {
            throw new PdfStructureException("Invalid signature dictionary's time. (from TST: '" +
                new String(timeStamp) + "', actual: '" + new String(signTime) + "')", null, null);
        }
    }
    
    private static void checkUnhashedStart(PdfObject contents, PdfArray byteRange)
    throws PdfStructureException, PdfParseException
    {
        dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject raw = ((PdfValue) contents).getValue();
        int start = byteRange.get(2).getInt() + byteRange.get(3).getInt();
        
        // The byte before the value's read offset must be the end of the second hashed range; the
        // two positions appear in the message when they differ.
        if (start != raw.getReadOffset() - 1L)
        {
            throw new PdfStructureException(
                "Incorrect start of unhashed area for the signature token. (Start of unhashed area: " + start +
                ", Start of the signature token: " + (raw.getReadOffset() - 1L) + ")", null, null);
        }
    }
    
    /**
     * Builds the hex text expected in the token gap. The layout is three little-endian ints (2, 0,
     * token length), then the DER token, padded with zeros to tokenSize bytes and wrapped in angle
     * brackets.
     */
    private static byte[] buildPaddedToken(
        TimeStampToken token, PdfArray byteRange, PdfObject imprintInfo, PdfObject build)
    throws IOException, PdfParseException, PdfStructureException
    {
        String name = "";
        dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject nameObject = ((PdfValue) build.getDictionary().get("PubSec").getDictionary()
            .get("Name")).getValue();
        
        if (nameObject instanceof PdfName)
        {
            name = ((PdfName) nameObject).getName();
        }
        
        // The legacy layout needs all three: that exact PubSec Name, PubSec R of 16 or less, and a
        // first ImprintInfo entry other than 1.
        boolean legacyLayout = name.equals("dortalia_VISUAL_TSA")
            && build.getDictionary().get("PubSec").getDictionary().get("R").getInt() <= 16
            && imprintInfo.getArray().get(0).getInt() != 1;
        
        // Size of the gap that begins where the second hashed range ends.
        int areaSize = getUnhashedLength(byteRange, byteRange.get(2).getInt() + byteRange.get(3).getInt());
        int tokenSize;
        
        if (legacyLayout)
        {
            if (areaSize % 2 == 0)
            {
                throw new PdfStructureException(
                    "Size of excluding area for the digest calculation and for the signature token must be odd number. (PDF Lib-W 1.04 validation)",
                    null, null);
            }
            
            // Legacy gaps are odd; a gap of 8193 gives a tokenSize of 4096.
            tokenSize = (areaSize - 1) / 2;
        }
        else
        {
            if (areaSize % 2 != 0)
            {
                throw new PdfStructureException(
                    "Size of excluding area for the digest calculation and for the signature token must be even number.",
                    null, null);
            }
            
            // Even gaps leave room for the two brackets: 8194 gives 4096 bytes, that is 8192 hex
            // digits plus "<" and ">", which fills the gap exactly.
            tokenSize = (areaSize - 1 - 1) / 2;
        }
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        
        writeInt(out, 2);
        writeInt(out, 0);
        writeInt(out, token.getEncoded().length);
        out.write(token.getEncoded());
        
        // Padding stops at tokenSize; a token longer than tokenSize minus 12 header bytes is
        // written in full with no padding.
        while (out.size() < tokenSize)
        {
            out.write(0);
        }
        
        byte[] bytes = out.toByteArray();
        
        // two hex digits per byte
        StringBuffer hex = new StringBuffer();
        
        for (int i = 0; i < bytes.length; i ++)
        {
            // Adding 512 makes every signed byte a three-digit hex number, and the first digit is
            // dropped. Example: -1 becomes 511, "1ff", "ff"; 10 becomes 522, "20a", "0a". Digits
            // come out lower-case.
            hex.append(Integer.toHexString(bytes[i] + 512).substring(1));
        }
        
        out.close();
        
        return ("<" + hex + ">").getBytes();
    }
    
    /** Writes the value as four little-endian bytes. */
    private static void writeInt(OutputStream out, int value)
    throws IOException
    {
        // Example: 300 gives 2C 01 00 00. Only the low byte is written each step, so the shift's
        // sign fill never shows for lengths.
        for (int i = 0; i < 4; i ++)
        {
            out.write(value & 0xff);
            value >>= 8;
        }
    }
    
    private static void checkSignatureToken(PdfArray byteRange, RandomAccessSource source, byte[] expected)
    throws IOException, PdfStructureException, PdfParseException
    {
        // Reads at the end of the second range, the same place checkUnhashedStart requires
        // Contents to begin.
        source.seek(byteRange.get(2).getInt() + byteRange.get(3).getInt());
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(StreamUtils.readBytes(source.asInputStream(), expected.length));
        
        // Decoding as ISO-8859-1 maps each byte to one char, so the case-insensitive compare
        // accepts upper-case hex digits in the file.
        if (! new String(expected, "ISO-8859-1").equalsIgnoreCase(new String(out.toByteArray(), "ISO-8859-1")))
        {
            throw new PdfStructureException("Broken signature token.", null, null);
        }
        
        out.close();
    }
    
    private static void checkDateOffset(PdfArray byteRange, PdfObject m)
    throws PdfStructureException, PdfParseException
    {
        dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject raw = ((PdfValue) m).getValue();
        int start = byteRange.get(0).getInt() + byteRange.get(1).getInt();
        
        // The byte before M's read offset must be the end of the first hashed range.
        if (raw.getReadOffset() - 1L != start)
        {
            throw new PdfStructureException(
                "Incorrect start of unhashed area for the signature dictionary's time. (start of unhashed area: " +
                start + ", " + "start of the signature dictionary's time: " + (raw.getReadOffset() - 1L) + ")",
                null, null);
        }
    }
    
    /**
     * Takes the gap that starts at the end of the first range, skips its first byte, and parses
     * one literal string from the rest. Every byte after the string must be a space (32). Running
     * out of bytes while parsing means M does not fit inside the gap.
     */
    private static void checkPadding(PdfArray byteRange, RandomAccessSource source)
    throws IOException, PdfStructureException, PdfParseException
    {
        int start = byteRange.get(0).getInt() + byteRange.get(1).getInt();
        int size = getUnhashedLength(byteRange, start);
        
        source.seek(start);
        
        ByteArraySource area = new ByteArraySource(StreamUtils.readBytes(source.asInputStream(), size));
        // The first byte of the gap is consumed before the literal parser runs.
        area.read();
        
        try
        {
            LiteralStringParser.readLiteralStringBytes(area);
        }
        catch (EOFException x)
        {
            throw new PdfStructureException(
                "The M entry in the signature dictionary must be out of area for the digest calculation.", null, null);
        }
        
        // only spaces may follow the M value
        int c;
        
        // Reaching the end of the gap after only spaces is the single successful exit.
        do
        {
            c = area.read();
            
            if (c == -1)
            {
                area.close();
                return;
            }
        }
        while (c == 32);
        
        throw new PdfStructureException("Detected non space charactor '" + (char) c +
            "' in padding for signature dictionary's time.", null, null);
    }
    
    /**
     * True when the first ImprintInfo element is 1, which is the case that skips the n2 checks in
     * checkSignature.
     */
    private static boolean isFlagSet(PdfObject imprintInfo)
    throws IOException, PdfParseException
    {
        return imprintInfo.getArray().get(0).getInt() == 1;
    }
    
    /**
     * Recomputes the date and time text from the token's generation time, using the zone offset
     * and the format numbers recorded in ImprintInfo. Each must equal, byte for byte, the text
     * stored at the recorded offset and length in the decoded n2 stream.
     */
    private static void checkDateStrings(PdfObject timeZoneInfo, PdfObject imprintInfo, TimeStampToken token)
    throws IOException, PdfStructureException, PdfParseException
    {
        try
        {
            dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject raw = ((PdfValue) imprintInfo).getValue();
            ImprintInfo info = new ImprintInfo(raw);
            TimeZoneInfo zone = TimeZoneInfo.parse(timeZoneInfo);
            PdfStream n2 = getN2Stream(info, raw.getDocument());
            
            Date date;
            
            try
            {
                date = token.getTstInfo().getGenTime().toDate();
            }
            catch (ParseException x)
            {
                throw new PdfParseException(x.toString(), x);
            }
            
            byte[] expectedDate = formatDate(date, info.getDateStringNumber(), zone.getOffset()).getBytes();
            byte[] expectedTime = formatTime(date, info.getTimeStringNumber(), zone.getOffset()).getBytes();
            
            byte[] actualDate = new byte[info.getDateLength()];
            byte[] actualTime = new byte[info.getTimeLength()];
            byte[] data = n2.decodeData();
            
            // Bounds are checked before copying so that a bad offset gives a structure error
            // rather than an array index exception.
            if (info.getDateOffset() + info.getDateLength() > data.length)
            {
                throw new PdfStructureException("date string offset (" + info.getDateOffset() +
                    ") + date string length (" + info.getDateLength() + ") > n2 stream size (" +
                    data.length + ")", null, null);
            }
            
            if (info.getTimeOffset() + info.getTimeLength() > data.length)
            {
                throw new PdfStructureException("time string offset (" + info.getTimeOffset() +
                    ") + time string length (" + info.getTimeLength() + ") > n2 stream size (" +
                    data.length + ")", null, null);
            }
            
            System.arraycopy(data, info.getDateOffset(), actualDate, 0, info.getDateLength());
            System.arraycopy(data, info.getTimeOffset(), actualTime, 0, info.getTimeLength());
            
            // The expected text must match exactly, including length, since actualDate is sized
            // from the recorded length.
            if (! Arrays.equals(expectedDate, actualDate))
            {
                throw new PdfStructureException("Invalid date string in L2 stream. (TST:'" +
                    new String(expectedDate, "ISO-8859-1") + "', stream:'" +
                    new String(actualDate, "ISO-8859-1") + "')", null, null);
            }
            
            if (! Arrays.equals(expectedTime, actualTime))
            {
                throw new PdfStructureException("Invalid time string in L2 stream. (TST:'" +
                    new String(expectedTime, "ISO-8859-1") + "', stream:'" +
                    new String(actualTime, "ISO-8859-1") + "')", null, null);
            }
        }
        catch (ApiException x)
        {
            throw new PdfParseException(x.toString(), x);
        }
    }
    
    private static void checkL2Offset(PdfArray byteRange, PdfObject imprintInfo)
    throws IOException, PdfStructureException, PdfParseException
    {
        try
        {
            dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject raw = ((PdfValue) imprintInfo).getValue();
            PdfStream n2 = getN2Stream(new ImprintInfo(raw), raw.getDocument());
            // Start of the n2 content is the end of the fourth hashed range, elements 6 and 7.
            int start = byteRange.get(6).getInt() + byteRange.get(7).getInt();
            
            if (start != n2.getOffset())
            {
                throw new PdfStructureException(
                    "Incorrect start of unhashed area for L2 stream content. (start of unhashed area: " + start +
                    ", start of L2 stream content: " + n2.getOffset() + ")", null, null);
            }
        }
        catch (ApiException x)
        {
            throw new PdfParseException(x.toString(), x);
        }
    }
    
    private static void checkL2Length(PdfArray byteRange, PdfObject imprintInfo)
    throws IOException, PdfStructureException, PdfParseException
    {
        try
        {
            dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject raw = ((PdfValue) imprintInfo).getValue();
            PdfStream n2 = getN2Stream(new ImprintInfo(raw), raw.getDocument());
            // Uses the Length in the stream dictionary, not the decoded data size.
            int length = new PdfDictionaryImpl(n2.getDictionary()).get("Length").getInt();
            // The gap after the fourth range must be exactly Length bytes; when no range follows,
            // the size is -1.
            int size = getUnhashedLength(byteRange, byteRange.get(6).getInt() + byteRange.get(7).getInt());
            
            if (size != length)
            {
                throw new PdfStructureException(
                    "Incorrect unhashed area size for L2 stream content. (Unhashed area: " + size +
                    " bytes, L2 stream content: " + length + " bytes)", null, null);
            }
        }
        catch (ApiException x)
        {
            throw new PdfParseException(x.toString(), x);
        }
    }
    
    /**
     * Both operands come from the third range, elements 4 and 5.
     */
    private static int getDigestEnd(PdfObject byteRange)
    throws IOException, PdfParseException
    {
        return byteRange.getArray().get(4).getInt() + byteRange.getArray().get(5).getInt();
    }
    
    /**
     * Plain holder for a name, a time-stamp token and an index, with package-private fields and no
     * methods.
     */
    static class SignatureEntry
    {
        String name;
        TimeStampToken token;
        int index;
    }
}
