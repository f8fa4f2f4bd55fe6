/*
 * Builds, reads and keeps track of the PDF objects of one source. Parsing runs through detectType,
 * which looks at the next token and returns a handler index, and then parseObject, which passes
 * the tokenizer to the parser stored at that index. getObject looks in the cached, newly created
 * and tracked maps first. Otherwise readObject follows the cross-reference entry, either to a byte
 * offset in the file or into an object stream. New objects get numbers from a counter that
 * initialize sets just past the table's highest number, so initialize must run before objects are
 * read or numbered.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArraySource;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;

public final class PdfObjectFactory {

    protected PdfDocument document;
    private CrossReferenceTable xref;
    private RandomAccessSource source;

    /**
     * Counts nested pause requests; cacheObject stores nothing while this is above zero, so each
     * pause must be matched by a resume.
     */
    private int cachePauseDepth;

    //cached objects by object number
    Map cachedObjects = new HashMap();
    //newly registered objects by object number
    private Map newObjects = new HashMap();
    /**
     * Stays null unless trackModified was true. Being a TreeMap, it keeps entries ordered by
     * object number. readObject adds each object it reads, and cacheObject or uncache removes it
     * again.
     */
    private Map trackedObjects = null;

    //object parsers indexed by object type
    private ArrayList handlers;
    /**
     * Next object number to hand out. It is -1 until initialize sets it to the highest
     * cross-reference number plus one.
     */
    private int nextNumber;

    /**
     * Null means not encrypted; readObject clears it for the duration of an object-stream parse
     * and then restores it.
     */
    private ObjectEncryptor encryption;

    private static final byte[] OBJ_KEYWORD = "obj".getBytes();
    private static final byte[] ENDOBJ_KEYWORD = "endobj".getBytes();
    private static final byte[] NULL_KEYWORD = "null".getBytes();

    private static final byte[] TRUE_KEYWORD = "true".getBytes();
    private static final byte[] FALSE_KEYWORD = "false".getBytes();

    private static final byte[] REF_KEYWORD = "R".getBytes();

    /**
     * document stays null until setDocument and xref until initialize; the source given here is
     * replaced by initialize.
     */
    public PdfObjectFactory(RandomAccessSource source, boolean trackModified) {
        this.source = source;
        this.document = null;
        this.handlers = new ArrayList(12);

        if (trackModified) {
            this.trackedObjects = new TreeMap();
        }

        // Fills twelve null slots so that set() can place parsers at indices 1 to 11.
        // ArrayList.set throws on slots that were never added. Slots 0 and 2 stay null, and
        // detectType never returns either of them.
        for (int i = 12; i > 0; --i) {
            this.handlers.add(null);
        }
        this.nextNumber = -1;

        // Handler indices follow the values detectType returns: 1 dictionary start, 3 integer, 4
        // name, 5 literal string, 6 hex string, 7 boolean, 8 array, 9 reference, 10 null, 11 the
        // EmptyObjectParser used for numbers with a decimal point or out of int range.
        ArrayList list = this.handlers;
        DictionaryStartParser dsp;
        dsp = new DictionaryStartParser(this);
        list.set(1, dsp);
        PdfNameParser np = new PdfNameParser(this);
        list.set(4, np);
        NumberParser np2 = new NumberParser(this);
        list.set(3, np2);
        HexStringParser hs = new HexStringParser(this);
        list.set(6, hs);
        ArrayParser ap = new ArrayParser(this);
        list.set(8, ap);
        LiteralStringParser lsp = new LiteralStringParser(this);
        list.set(5, lsp);
        NullObjectParser nop = new NullObjectParser(this);
        list.set(10, nop);
        ReferenceParser rp = new ReferenceParser(this);
        list.set(9, rp);
        BooleanObjectFactory bop = new BooleanObjectFactory(this);
        list.set(7, bop);

        EmptyObjectParser eop = new EmptyObjectParser(this);
        list.set(11, eop);

        this.xref = null;
    }


    /**
     * Each map is cleared through PdfObject.clearValues before being emptied and set to null.
     * After close, every lookup or creation method would meet null fields, so the factory must not
     * be used again.
     */
    public void close() {
        if (this.handlers != null) {
            this.handlers.clear();
            this.handlers = null;
        }
        if (this.cachedObjects != null) {
            PdfObject.clearValues(this.cachedObjects);
            this.cachedObjects.clear();
            this.cachedObjects = null;
        }
        if (this.newObjects != null) {
            PdfObject.clearValues(this.newObjects);
            this.newObjects.clear();
            this.newObjects = null;
        }
        if (this.trackedObjects != null) {
            PdfObject.clearValues(this.trackedObjects);
            this.trackedObjects.clear();
            this.trackedObjects = null;
        }
        this.encryption = null;
        this.xref = null;
        this.source = null;
        this.document = null;
    }

    public PdfObject copyObject(PdfObject o) {
        return (PdfObject) o.clone();
    }


    /**
     * Returns null when the cross-reference table has no entry or an IntPair entry. An IntRange
     * entry means the object sits inside an object stream: getStart() is the stream's object
     * number and getEnd() is the element's index. Any other entry is treated as an XrefEntry,
     * which gives a byte offset in the file.
     */
    private PdfObject readObject(int objNum) throws IOException, ApiException {
        PdfObject obj = null;
        PdfMarker pdfMarker = this.xref.getEntry(objNum);
        if (pdfMarker == null) {
            return null;
        }
        if (pdfMarker instanceof IntPair) {
            return null;
        }
        if (pdfMarker instanceof IntRange) {
            IntRange streamRange = (IntRange) pdfMarker;
            // Rejects a containing stream that is itself stored in an object stream, so the
            // recursive read below goes at most one level deep.
            if (this.xref.getEntry(streamRange.getStart()) instanceof IntRange) {
                throw new ParseApiException(560, "An object stream must not be stored in another object stream.");
            }
            PdfObject streamObj = readObject(streamRange.getStart());
            if (streamObj instanceof PdfStream) {
                PdfStream objectstream = (PdfStream) streamObj;
                PdfObject streamType = objectstream.getDictionary().get("Type");
                if (!(streamType instanceof PdfName) || (((PdfName) streamType).getName().equals("ObjStm") == false)) {
                    throw new ParseApiException(560, "Type value must be ObjStm in object stream.");
                }
                PdfObject firstObj = objectstream.getDictionary().get("First");
                if (firstObj instanceof PdfInteger) {
                    int firstOffset = ((PdfInteger) firstObj).getValue();
                    if (firstOffset >= 0) {
                        byte[] streamData = objectstream.decodeData();
                        ByteArraySource src = new ByteArraySource(streamData);
                        Tokenizer stokenizer = new Tokenizer(src);
                        // The stream header holds pairs of object number and offset, so skipping
                        // 2*index+1 tokens leaves the offset of the wanted pair next. For index 2,
                        // five tokens are skipped: both tokens of pairs 0 and 1, then the object
                        // number of pair 2.
                        for (int i = 0; i < (streamRange.getEnd() * 2 + 1); i++) {
                            stokenizer.read();
                        }
                        //get offset of object's body; -2 marks a regular (non-delimiter) token
                        int token = stokenizer.read();
                        if (token == -2) {
                            int offset = 0;
                            try {
                                offset = NumberParser.parseInt(stokenizer.buffer, stokenizer.length);
                            } catch (NumberFormatException nfe) {
                                throw new ParseApiException(560,
                                        "Could not get a offset for " + objNum + " 0 object in object stream.");
                            }

                            // The long cast keeps First plus offset from overflowing int. For
                            // example, First 100 and offset 20 seek to byte 120 of the decoded
                            // data, which must be smaller than its length.
                            if (0 <= offset && offset < src.length() && (long) firstOffset + offset < src.length()) {
                                // move to the offset of the object's contents
                                src.seek(firstOffset + offset);
                                // Parsing inside an object stream runs with no encryptor, and
                                // objects there always get generation 0. The finally block
                                // restores the previous encryptor even when parsing throws.
                                ObjectEncryptor savedEncryption = getEncryption();
                                setEncryption(null);
                                try {
                                    obj = parseObject(new Tokenizer(src), objNum, 0);
                                } finally {
                                    setEncryption(savedEncryption);
                                }
                                if (trackedObjects != null) {
                                    trackedObjects.put(new Integer(obj.getObjectNumber()), obj);
                                }
                                return obj;
                            } else {
                                throw new ParseApiException(560,
                                        "The offset for " + objNum + " 0 object points out of stream data.");
                            }
                        } else {
                            throw new ParseApiException(560,
                                    "Could not get a offset for " + objNum + " 0 object in object stream.");
                        }
                    } else {
                        throw new ParseApiException(560,
                                "The First entry in object stream has negative number.");
                    }
                } else {
                    throw new ParseApiException(560,
                            "The value type of First entry in object " +
                                    "stream must be integer.");
                }
            } else {
                throw new ParseApiException(560, "unexpected object stream");
            }
        }
        // else it's an offset into the file
        final XrefEntry entry = (XrefEntry) pdfMarker;

        //verify
        if ((entry.getOffset() < 0) || (entry.getOffset() >= source.length())) {
            throw new ParseApiException(575,
                    "A byte offset for indirect object (" + objNum + " " + entry.getGeneration() + " obj) is out of file" +
                            ".");
        }

        // From the recorded offset, the file must read "num gen obj", then the body, then
        // "endobj". Each part is checked in that order.
        source.seek(entry.getOffset());
        Tokenizer tokenizer = new Tokenizer(source);

        int token = tokenizer.read();
        //first token a number
        if (token != -2) {
            throw new ParseApiException(560,
                    "bad indirect obj:" + objNum + " " + entry.getGeneration() + " obj");
        }
        int num = 0;
        try {
            num = NumberParser.parseInt(tokenizer.buffer, tokenizer.length);
        } catch (NumberFormatException nfe) {
            throw new ParseApiException(560,
                    "bad indirect obj:" + objNum + " " + entry.getGeneration() + " obj", nfe);
        }

        token = tokenizer.read();

        //generation number
        int gen = 0;
        //generation a number
        if (token != -2) {
            throw new ParseApiException(560,
                    "bad indirect obj:" + objNum + " " + entry.getGeneration() + " obj");
        }
        try {
            gen = NumberParser.parseInt(tokenizer.buffer, tokenizer.length);
        } catch (NumberFormatException nfe) {
            throw new ParseApiException(560,
                    "bad indirect obj:" + objNum + " " + entry.getGeneration() + " obj", nfe);
        }

        token = tokenizer.read();
        //obj keyword
        if ((token != -2) || ((tokenizer.consume(OBJ_KEYWORD)) == false)) {
            throw new ParseApiException(560,
                    "Missing 'obj' keyword for indirect definition (" + objNum + " " + entry.getGeneration() + " obj)" +
                            ".");
        }
        // Catches a cross-reference offset that lands on a different object or generation than the
        // entry claims.
        if ((num != objNum) || (gen != entry.getGeneration())) {
            throw new ParseApiException(560,
                    "Mismatch two object numbers for a indirect (offset: " + tokenizer.getSource().getPosition() +
                            "). Specified by cross-reference entry is " + objNum + " " + entry.getGeneration() + ", " +
                            "but specified in its definition is " + num + " " + gen + ".");
        }

        // The body is parsed with the generation from the cross-reference entry, which the check
        // above has already matched against the header.
        obj = parseObject(tokenizer, objNum, entry.getGeneration());

        token = tokenizer.read();
        if ((token != -2) || (tokenizer.consume(ENDOBJ_KEYWORD) == false)) {
            throw new ParseApiException(560,
                    "Missing 'endobj' keyword for indirect definition (" + objNum + " " + entry.getGeneration() + " obj" +
                            ").");
        }
        //add handling for trackedObjects
        if (trackedObjects != null) {
            trackedObjects.put(new Integer(obj.getObjectNumber()), obj);
        }
        return obj;
    }

    /**
     * Lookup order is the cache, then newly registered objects, then tracked objects, then the
     * source. A key present in a map wins even if a later map holds the same number. The object
     * read from the source is not cached here, and it can be null when the entry is missing or an
     * IntPair.
     */
    public PdfObject getObject(int objNum) throws IOException, ApiException {
        // contains object number -> cached objects
        PdfObject pdfObject = null;
        Integer i = new Integer(objNum);

        if (this.cachedObjects.containsKey(i)) {
            pdfObject = (PdfObject) cachedObjects.get(i);
        } else if (this.newObjects.containsKey(i)) {
            pdfObject = (PdfObject) this.newObjects.get(i);
        } else if ((trackedObjects != null) && (trackedObjects.containsKey(i))) {
            pdfObject = (PdfObject) this.trackedObjects.get(i);
        } else {
            pdfObject = readObject(objNum);
        }
        return pdfObject;
    }

    /**
     * With register true, the dictionary gets a fresh object number and goes into newObjects;
     * otherwise it keeps numbers -1, -1.
     */
    public Dictionary newDictionary(boolean register) {
        PdfObject obj = (Dictionary) createObject(PdfObject.TYPE_DICTIONARY, register);
        return (Dictionary) obj;
    }

    public PdfArray newArray(boolean register) {
        PdfObject obj = (PdfArray) createObject(PdfObject.TYPE_ARRAY, register);
        return (PdfArray) obj;
    }

    public PdfInteger newNumber(int value, boolean register) {
        PdfInteger obj = (PdfInteger) createObject(PdfObject.TYPE_INTEGER, register);
        obj.setValue(value);
        return obj;
    }

    /**
     * Strings, names, booleans and hex strings are always created unregistered, so they can only
     * be embedded directly or referenced through newReference.
     */
    public PdfString newString(String value) {
        PdfString obj = (PdfString) createObject(PdfObject.TYPE_STRING, false);
        obj.setText(value);
        return obj;
    }

    public PdfString newString(byte[] value) {
        PdfString obj = (PdfString) createObject(PdfObject.TYPE_STRING, false);
        obj.setBytes(value);
        return obj;
    }

    /**
     * The name's bytes come from String.getBytes(), so they use the platform default charset.
     */
    public PdfName newName(String name) {
        PdfName obj = (PdfName) createObject(PdfObject.TYPE_NAME, false);
        obj.setName(name.getBytes());
        return obj;
    }

    public NullObject newNull(boolean register) {
        PdfObject obj = (NullObject) createObject(PdfObject.TYPE_NULL, register);
        return (NullObject) obj;
    }

    public HexString newHexString(String value) {
        HexString obj = (HexString) createObject(PdfObject.TYPE_HEX_STRING, false);
        obj.setValue(value);
        return obj;
    }

    public IndirectObject newReference(PdfObjectHolder objectToReference, boolean register) {
        PdfObject obj = objectToReference.getObject();
        return newReference(obj, register);
    }

    /**
     * A target that is not yet indirect is given the next free number with generation 0 and added
     * to newObjects, and the reference points at it. A target that already has a parent is
     * rejected. The register flag numbers the reference object itself, separately from its target.
     */
    public IndirectObject newReference(PdfObject objectToReference, boolean register) {
        PdfObject obj = (IndirectObject) createObject(PdfObject.TYPE_REFERENCE, register);
        if (objectToReference.isIndirectObject() == false) {
            if (objectToReference.hasParent()) {
                throw new IllegalArgumentException("object has a parent alreadly.");
            }
            objectToReference.setNumbers(allocateNumber(), 0);
            newObjects.put(new Integer(objectToReference.getObjectNumber()), objectToReference);
        }
        ((IndirectObject) obj).setIds(objectToReference.getObjectNumber(), objectToReference.getGeneration());
        return (IndirectObject) obj;
    }

    /**
     * Streams are always registered, so each one gets its own object number.
     */
    public PdfStream newStream() {
        PdfObject obj = (PdfStream) createObject(PdfObject.TYPE_STREAM, true);
        return (PdfStream) obj;
    }

    public PdfStream newStream(byte[] rawData) throws IOException {
        PdfObject obj = (PdfStream) createObject(PdfObject.TYPE_STREAM, true);
        ((PdfStream) obj).setRawData(rawData);
        return (PdfStream) obj;
    }

    public PdfBoolean newBoolean(boolean condition) {
        PdfObject obj = (PdfBoolean) createObject(PdfObject.TYPE_BOOLEAN, false);
        ((PdfBoolean) obj).setValue(condition);
        return (PdfBoolean) obj;
    }

    /**
     * Numbering continues after the table's highest object; for example, a maximum of 41 makes the
     * first allocated number 42.
     */
    public void initialize(RandomAccessSource source, CrossReferenceTable xref) {
        this.source = source;
        this.xref = xref;
        this.nextNumber = this.xref.getMaxObjectNumber();
        this.nextNumber++;
    }

    /**
     * Parse the next object (any kind of object) from the tokenizer.
     *
     * @param tokenizer    the initialized source for the object
     * @return a decoded PdfObject
     */
    public PdfObject parseObject(Tokenizer tokenizer, int objNum, int generationNo) throws IOException, ApiException {
        // detectType leaves the source where the chosen parser expects to begin. The parser at
        // that index then reads the full object and receives the enclosing object's numbers.
        int byteType = PdfObjectFactory.detectType(tokenizer);
        ObjectParser parser = (ObjectParser) this.handlers.get(byteType);
        return parser.parse(tokenizer, objNum, generationNo);
    }

    /**
     * Detects the type of the next object; the result is the index of its parser.
     */
    public static int detectType(Tokenizer tokenizer) throws IOException, ParseApiException {
        long initialOffset = tokenizer.getSource().getPosition();
        RandomAccessSource src = tokenizer.getSource();
        String annotated = null;
        switch (tokenizer.read()) {
            case -2:
                //first handle the keywords
                if (tokenizer.consume(NULL_KEYWORD)) {
                    //reset to the previous Position
                    src.seek(initialOffset);
                    return 10;
                }
                if ((tokenizer.consume(TRUE_KEYWORD) == true) || tokenizer.consume(FALSE_KEYWORD) == true) {
                    //reset to the previous Position
                    src.seek(initialOffset);
                    return 7;
                }
                //a decimal point marks a real number
                if (indexOfByte(tokenizer.buffer, tokenizer.length, '.') >= 0) {
                    //reset to the previous Position
                    src.seek(initialOffset);
                    return 11;
                }
                //handle possible ref / number
                boolean firstTokenNum = isInteger(tokenizer.buffer, tokenizer.length);
                //check for reference
                if (firstTokenNum == true) {
                    // Reads ahead two more tokens: "12 0 R" is a reference, while "12 0 obj" or
                    // "12 5" falls back to a number.
                    if (tokenizer.read() == -2) {
                        if (isInteger(tokenizer.buffer, tokenizer.length)) {
                            if (tokenizer.read() == -2) {
                                if ((tokenizer.consume(REF_KEYWORD) == true)) {
                                    //reset to the previous Position
                                    src.seek(initialOffset);
                                    return 9;
                                }
                            }
                        }
                    }
                }
                //default to number
                if (firstTokenNum == true) {
                    //reset to the previous Position
                    src.seek(initialOffset);
                    //reread the number
                    tokenizer.read();
                    //reset to the previous Position
                    src.seek(initialOffset);
                    // Nine characters, sign included, stay below the int limit of ten digits, so
                    // no parse is needed.
                    if (tokenizer.length <= 9) //definitely an int
                    {
                        return 3;
                    }
                    //longer numbers are integers only if they fit into an int
                    try {
                        annotated = new String(tokenizer.buffer, 0, tokenizer.length, "ISO-8859-1");
                        if (annotated.startsWith("+")) {
                            annotated = annotated.substring(1);
                        }
                        //throws exception if more than int
                        Integer.parseInt(annotated);
                        return 3;
                    } catch (NumberFormatException nfe) {
                        return 11;
                    }
                }
                break;
            case '(':
                return 5;
            case '/':
                return 4;
            case '<':
                // "<<" opens a dictionary; a single '<' starts a hex string.
                if (src.read() == '<') {
                    return 1;
                }
                //step back so the hex string parser sees the first character
                src.seek((src.getPosition() - 1));
                return 6;
            case '[':
                return 8;
            default:
                // Any other delimiter is reported using the first byte of the tokenizer buffer.
                throw new ParseApiException(503,
                        "unknown delimiter: " + (char) tokenizer.buffer[0]);
        }
        throw new ParseApiException(503, "Detected unknown object. (offset: " + initialOffset + ")");
    }

    /**
     * Masking with 0xff compares bytes as unsigned values, so bytes of 0x80 and above cannot match
     * a negative c.
     */
    private static int indexOfByte(byte[] buffer, int length, int c) {
        for (int i = 0; i < length; i++) {
            if ((buffer[i] & 0xff) == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Accepts an optional sign followed by at least one digit: "-12" is true, while "+", "" and
     * "1e5" are false.
     */
    private static boolean isInteger(byte[] buffer, int length) {
        int counter = 0;
        if (counter < length && (buffer[counter] == '+' || buffer[counter] == '-')) {
            counter++;
        }
        if (counter >= length) {
            return false;
        }
        for (; counter < length; counter++) {
            if (('0' > buffer[counter]) || (buffer[counter] > '9')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the live map, so changes made by the caller affect the factory's cache.
     */
    public Map getCachedObjects() {
        return this.cachedObjects;
    }

    /**
     * Builds a TreeSet, so the cached objects must be mutually comparable, and values that compare
     * equal appear once.
     */
    public Set getCachedValues() {
        return new TreeSet(this.cachedObjects.values());
    }

    public Map getNewObjects() {
        return this.newObjects;
    }

    public Set getNewValues() {
        return new TreeSet(this.newObjects.values());
    }

    /**
     * Empties only the cache; new and tracked objects are kept.
     */
    public void clearCache() {
        this.cachedObjects.clear();
    }

    /**
     * true increments and false decrements the depth, so nested pauses, as in arrays inside
     * arrays, resume only after the outermost one ends.
     */
    public void setCachePaused(boolean status) {
        if (status) {
            this.cachePauseDepth++;
        } else {
            this.cachePauseDepth--;
        }
    }

    /**
     * Skipped while paused. Objects in newObjects are never cached; this check scans all of
     * newObjects' values. Caching an object also removes it from the tracked map.
     */
    protected void cacheObject(PdfObject pdfObject) {
        if (cachePauseDepth > 0) {
            return;
        }
        if (this.newObjects.containsValue(pdfObject) == false) {
            this.cachedObjects.put(new Integer(pdfObject.getObjectNumber()), pdfObject);
            if (trackedObjects != null) {
                trackedObjects.remove(new Integer(pdfObject.getObjectNumber()));
            }
        }

    }

    /**
     * Removes the object only from the tracked map; a cached copy, if any, stays in the cache.
     */
    protected void uncache(PdfObject pdfObject) {
        if (trackedObjects != null) {
            trackedObjects.remove(new Integer(pdfObject.getObjectNumber()));
        }
    }

    /**
     * Returns the current counter and then advances it, so numbers are handed out in ascending
     * order without gaps.
     */
    private int allocateNumber() {
        int result = nextNumber;
        nextNumber++;
        return result;
    }

    public int getNextNumber() {
        return nextNumber;
    }

    /**
     * Type codes follow the same numbering as the handler indices, plus 2 for streams. Every
     * object starts with numbers -1, -1, and a real starts with the text "0". Unknown codes throw
     * IllegalArgumentException.
     */
    public PdfObject createObject(int type, boolean register) {
        PdfObject obj = null;
        int number = -1;
        int generation = -1;
        switch (type) {
            case 3:
                obj = new PdfInteger(this, number, generation);
                break;
            case 11:
                obj = new PdfReal(this, number, generation, "0");
                break;
            case 7:
                obj = new PdfBoolean(this, number, generation);
                break;
            case 10:
                obj = new NullObject(this, number, generation);
                break;
            case 6:
                obj = new HexString(this, number, generation);
                break;
            case 5:
                obj = new PdfString(this, number, generation);
                break;
            case 4:
                obj = new PdfName(this, number, generation);
                break;
            case 8:
                obj = new PdfArray(this, number, generation);
                break;
            case 1:
                obj = new PdfDictionary(this, number, generation);
                break;
            case 2:
                obj = new PdfStream(this, number, generation);
                break;
            case 9:
                obj = new IndirectObject(this, number, generation);
                break;
            default:
                throw new IllegalArgumentException("illegal type: " + type);
        }
        if (register) {
            registerObject(obj);
        }
        return obj;
    }

    /**
     * Uses generation 0. Numbers come from the ascending counter, so a newly registered object
     * does not replace an earlier one in newObjects.
     */
    public void registerObject(PdfObject pdfObject) {
        int number = allocateNumber();
        pdfObject.setNumbers(number, 0);
        newObjects.put(new Integer(number), pdfObject);
    }

    /**
     * The document can be set only once; a second call throws even if it passes the same document.
     */
    public void setDocument(PdfDocument doc) {
        if (document != null) {
            throw new IllegalStateException("Document is already set.");
        }
        document = doc;
    }

    public RandomAccessSource getSource() {
        return this.source;
    }

    public void setEncryption(ObjectEncryptor encryption) {
        this.encryption = encryption;
    }

    public ObjectEncryptor getEncryption() {
        return this.encryption;
    }

    public boolean isEncrypted() {
        return this.encryption != null;
    }

    public CrossReferenceTable getXref() {
        return this.xref;
    }
}
