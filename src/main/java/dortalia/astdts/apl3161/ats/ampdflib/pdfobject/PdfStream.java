package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.filter.AsciiHexDecoder;
import dortalia.astdts.apl3161.ats.ampdflib.filter.FlateDecodeParams;
import dortalia.astdts.apl3161.ats.ampdflib.filter.FlateDecoder;
import dortalia.astdts.apl3161.ats.ampdflib.filter.LzwDecoder;
import dortalia.astdts.apl3161.ats.ampdflib.filter.StreamFilter;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.DecodeException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;

/**
 * PDF stream object.
 * @see PdfObject
 */
public final class PdfStream extends PdfObject
{
    /**
     * When data is null, the encoded bytes are read from file at offset and length.
     */
    private byte[] data;
    private Dictionary dictionary;
    /** a PdfFile of reading */
    private RandomAccessSource file = null;
    /**
     * These keep the numbers given at construction. readBytes uses them for the cipher, and they
     * are not changed by setNumbers. A value of -1 means the cipher is never applied on read.
     */
    private final int objectNumber3;
    private final int generation3;
    private ObjectEncryptor cipher = null;
    /**
     * Filters accepted by isFilterSupported.
     */
    private String[] filterNames ={"FlateDecode", "LZWDecode",
                                    "ASCIIHexDecode"}; 


    /** offset of stream data in file */
    private long offset = -1;
    /** length of stream data in file */
    private int length = -1;

    /**
     * Constructor
     * @param factory  Factory of the PDF objects.
     * @param objNo  Object number.
     * @param genNo  Generation number.
     */
    public PdfStream(
        PdfObjectFactory factory,
        int objNo, int genNo)
    {
        super(factory, objNo, genNo);
        data = null;
        setDictionary(factory.newDictionary(false));
        objectNumber3 = objNo;
        generation3 = genNo;
    }

    /**
     * Set Dictionary
     * @param dict The dictionary.
     */
    public void setDictionary(Dictionary dict)
    {
        dictionary = dict;
        // The dictionary must not be null. Its parent is set to this stream.
        dictionary.setParent(this);
    }

    /**
     * Constructor
     * <p/>
     * @param file   RandomAccessSource
     * @param offset Offset of stream data.
     * @param length Length of stream data.
     */
    public PdfStream(
        PdfObjectFactory factory,
        int objNo, int genNo,
        Dictionary dict,
        ObjectEncryptor cipher,
        RandomAccessSource file,
        long offset, int length)
    {
        super(factory, objNo, genNo);
        if (file == null)
        {
            throw new NullPointerException("file is null.");
        }

        // Validated here so readBytes never seeks to a negative offset.
        if (offset < 0 || length < 0)
        {
            throw new IllegalArgumentException("offset or length is not right.");
        }

        setDictionary(dict);
        this.cipher = cipher;
        this.offset = offset;
        this.length = length;
        this.file = file;
        objectNumber3 = objNo;
        generation3 = genNo;
    }

    /**
     * Constructor
     * @param objNo Object number.
     * @param genNo Generation number.
     * @param dict PDF dictionary of the stream
     * @param data Encoded stream data.
     */
    public PdfStream(
        PdfObjectFactory factory,
        int objNo,
        int genNo,
        Dictionary dict,
        byte[] data)
    {
        super(factory, objNo, genNo);
        // The array is stored as given, without a copy.
        setEncodedData(data, dict);
        objectNumber3 = objNo;
        generation3 = genNo;
    }

    /**
     * Constructor
     * @param root Root element of the document.
     * @param data Bytes of raw data.
     */
    public PdfStream(PdfDocument root, byte[] data)
    {
        // Object and generation are -1, so readBytes never applies a cipher to this stream.
        super(root, true);
        setEncodedData(data, root.getXref().newDictionary(false));
        objectNumber3 = -1;
        generation3 = -1;
    }

    /**
     * Constructor
     * @param src PdfStream source.
     */
    public PdfStream(PdfStream src)
    {
        super(src);
        // 9 is the type of an indirect object
        if (parent != null)
            if (parent.getType() == PdfObject.TYPE_REFERENCE)
                ((IndirectObject)parent).setIds(objectNumber, generation);

        // The data array, dictionary and source are shared with src, not copied.
        data = src.data;
        dictionary = src.dictionary;
        file = src.file;
        cipher = src.cipher;
        offset = src.offset;
        length = src.length;
        objectNumber3 = src.objectNumber3;
        generation3 = src.generation3;
    }

    /**
     * Gets the dictionary of the stream.
     * @return The Dictionary.
     */
    public Dictionary getDictionary()
    {
        return dictionary;
    }

    /**
     * Writes the stream object on the output stream.
     * @param out    Output stream, to which the stream object is writed.
     * @param cipher Used to encrypt data. Default is null.
     */
    public void write(ByteOutput out,
        ObjectEncryptor cipher,
        ObjectState state) throws IOException
    {
        byte[] data = null;
        if (dictionary == null)
            throw new NullPointerException("the dictionally is null");

        // The data is read first, so a read failure throws before anything is written to out.
        data = readBytes();
        dictionary.writeObject(out, cipher, state);
        out.write("\r\nstream\r\n".getBytes());
        // Records the output position of the first data byte, just after "stream\r\n".
        setOffset(out.getPosition());

        // Uses the current numbers, which setNumbers may have changed, not the construction
        // numbers.
        if (cipher != null && data != null)
            data = cipher.encryptData(objectNumber, generation, data);

        if (data !=null)
            out.write(data);
        out.write("\rendstream".getBytes());
    }

    /**
     * Sets the encoded data.
     * @param data    The encoded data.
     * @param dict Dictionary used to decode data.
     */
    public void setEncodedData(byte[] data, Dictionary dict)
    {
        this.data = data;
        setDictionary(dict);
    }

    /**
     * read the bytes of the stream data.
     * @return Encoded stream data. null if stream not exist.
     * @exception IOException
     * if the stream can not be read.
     */
    public byte[] readBytes() throws IOException
    {
        byte[] bytes = null;
        long offsetBak;

        // In-memory data always takes precedence over the file.
        if (data != null) {
            bytes = data;
        } else if (file != null) {
            //get actual stream data
            offsetBak = file.getPosition();
            file.seek(offset);
            // May return fewer than length bytes if the source ends first.
            bytes = readSourceBytes(file, length);
            file.seek(offsetBak);
            if (cipher != null && (objectNumber3 != -1 && generation3 != -1)){
                bytes = cipher.encryptData(objectNumber3,
                                           generation3, bytes);
            }
        }

        return bytes;
    }

    /**
     * read up to count bytes from the source, stopping at its end.
     */
    private static byte[] readSourceBytes(RandomAccessSource source, int count)
        throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Stops early at end of source. A count of zero or less gives an empty array.
        for (int i = 0; i < count; i++) {
            int ch = source.read();
            if (ch == -1)
                break;
            buf.write(ch);
        }
        return buf.toByteArray();
    }

    /**
     * The bytes are stored unchanged as encoded data. Checked exceptions are wrapped in
     * DecodeException.
     */
    public void setRawData(byte[] data)
    {
        try {
            setData(data, true);
        } catch (ApiException e) {
            //convert checked exception into a runtime exception.
            throw new DecodeException(e);
        } catch (IOException e){
            //convert checked exception into a runtime exception.
            throw new DecodeException(e);
        }
    }

    /**
     * Sets the stream data and updates the Length entry.
     * @param data Stream data.
     * @param encoded if true, the data is encoded data. otherwise, raw data.
     * @throws java.io.IOException if can not encode the data.
     * @throws dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException
     */
    public void setData(byte[] data, boolean encoded)
        throws IOException, ApiException
    {
        if (dictionary == null)
            dictionary = getDocument().newDictionary(false);

        // Raw data goes through encodeFlate, which deflates it only when Filter is a single
        // FlateDecode.
        if (!encoded)
            data = encodeFlate(data);

        int dataLen = 0;
        if (data != null) {
            dataLen = data.length;
        }
        // Length always matches the stored bytes, and is 0 when data is null.
        this.dictionary.putInt("Length", dataLen);
        this.data = data;

        this.registerIndirect();
    }

    /**
     * Forwards changed internal ids to the dictionary.
     * @param m Major internal id.
     * @param n Minor internal id.
     */
    public void onIdsChanged(int m, int n)
    {
        if (dictionary != null)
            dictionary.onIdsChanged(m, n);
    }

    /**
     * get Resources dict from stream dict.
     * @param makeSure if true, create the resources dict if not exists.
     * @return PDF dictionary of Resources. null if not exist and
     * <b>makeSure</b> is false.
     * @throws java.io.IOException
     * @throws ApiException
     */
    public Dictionary getResources(boolean makeSure) throws IOException, ApiException
    {
        if (dictionary == null)
            throw new NullPointerException("stream dict does not exist.");
        // Creates and attaches an empty Resources dictionary only when makeSure is true.
        Dictionary resDict = dictionary.getDictionary("Resources");
        if (resDict == null && makeSure) {
            resDict = getDocument().newDictionary(false);
            dictionary.putObject("Resources", resDict);
        }

        return resDict;
    }

    /**
     * Gets the bytes.length
     * @return the bytes.length.
     */
    public int getLength()
    {
        // Counts only in-memory data, so a file-backed stream reports 0 until data is set.
        if (data == null)
            return 0;
        return data.length;
    }

    /**
     * Get type.
     * @return type of a stream (2)
     */
    public int getType()
    {
        return 2;
    }

    /**
     * Get XObject directory. When there is no XObject directory for this
     * stream and autoCreate is false, it returns null. When autoCreate is true,
     * it returns an empty XObject directory.
     *
     * @param autoCreate Flag to create XObject directory when there is no
     *                   XObject directory for this stream.
     * @return The XObject directory.
     */
    public Dictionary getXObject(boolean autoCreate)
        throws IOException, ApiException
    {
        Dictionary resources = getResources(autoCreate);
        Dictionary xObject = null;
        if (resources != null) {
            xObject = (Dictionary)resources.get("XObject");
            if (xObject == null && autoCreate) {
                xObject = getDocument().newDictionary(false);
                resources.putObject("XObject", xObject);
            }
        }
        return xObject;
    }

    public void setNumbers(int objNo, int genNo)
    {
        // Changes the numbers that write uses for encryption. The dictionary is kept in step.
        objectNumber = objNo;
        generation = genNo;
        if (dictionary != null)
            dictionary.setNumbers(objNo, genNo);
    }

    /**
     * a stream obj can not have a parent.
     * @param rootNo
     * @param genNo
     */
    public void setOwner(int rootNo, int genNo)
    {
        // Always throws, because a stream object cannot have an owner.
        throw new UnsupportedOperationException("stream obj can not have a parent.");
    }

    /**
     * set the starting offset of stream data in PDF file. This function
     * is called when the stream is written.
     * @param offset
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getOffset() {
        return offset;
    }

    public byte[] decodeData() throws IOException, ApiException {
        byte[] bytes = readBytes();

        PdfObject filterObj = dictionary.get("Filter");
        PdfObject paramObj = dictionary.get("DecodeParms");
        Vector filters = new Vector();
        Vector params = new Vector();
        // A single Filter, including a missing one, is paired with DecodeParms as it is. A null
        // filter decodes as nothing.
        if (!(filterObj instanceof PdfArray)) {
            filters.add(filterObj);
            params.add(paramObj);
        } else {
            PdfArray filterArray = (PdfArray)filterObj;
            for (int i = 0; i<filterArray.size(); i++) {
                filters.add(filterArray.getResolved(i));
            }

            if (paramObj == null) {
                // Padding with nulls makes params.get(j) valid for every filter index.
                params.setSize(filterArray.size());
            } else if (paramObj instanceof PdfArray){
                PdfArray paramArray = (PdfArray)paramObj;
                //check param and filter.
                if (filterArray.size() != paramArray.size()) {
                    throw new ParseApiException(0,
                        "Filter elements are not match DecodeParams elements");
                }
                for (int j = 0; j<paramArray.size(); j++) {
                    params.add(paramArray.getResolved(j));
                }
            } else {
                throw new ParseApiException(0, "illegal DecodeParams type");
            }
        }

        // All types are checked before any decoding starts, so a bad entry throws without partial
        // work.
        for (int j = 0; j<filters.size(); j++) {
            if (filters.get(j) != null && !(filters.get(j) instanceof PdfName)) {
                throw new ParseApiException(0, "illegal Filter type");
            }
            if (params.get(j) != null && !(params.get(j) instanceof Dictionary)) {
                throw new ParseApiException(0, "illegal DecodeParams type");
            }
        }

        //decode filters.
        Vector rfilters = new Vector();
        for (int j = 0; j<filters.size(); j++) {
            PdfName filter = (PdfName)filters.get(j);
            Dictionary param = (Dictionary)params.get(j);
            // Names other than the three handled here are skipped, and their data passes through
            // undecoded.
            if (filter != null) {
                if (filter.getName().equals("ASCIIHexDecode")) {
                    rfilters.add(new AsciiHexDecoder());
                } else if (filter.getName().equals("FlateDecode")) {
                    FlateDecoder aFilter = new FlateDecoder();
                    FlateDecodeParams aParam = new FlateDecodeParams();
                    if (param != null) {
                    //get parameters of flate stream.
                        PdfObject pdfObj;
                        //get Predictor.
                        if ((pdfObj = param.get("Predictor")) instanceof PdfInteger)
                            aParam.setPredictor(((PdfInteger)pdfObj).getValue());
                        //get Colors.
                        if ((pdfObj = param.get("Colors")) instanceof PdfInteger)
                            aParam.setColors(((PdfInteger)pdfObj).getValue());
                        //get BitsPerComponent
                        if ((pdfObj = param.get("BitsPerComponent")) instanceof PdfInteger)
                            aParam.setBitsPerComponent(((PdfInteger)pdfObj).getValue());
                        if ((pdfObj = param.get("Columns")) instanceof PdfInteger)
                            aParam.setColumns(((PdfInteger)pdfObj).getValue());
                    }
                    aFilter.setParams(aParam);
                    rfilters.add(aFilter);
                } else if (filter.getName().equals("LZWDecode")) {
                    LzwDecoder aFilter = new LzwDecoder();
                    rfilters.add(aFilter);
                }
            }
        }
        // Filters are applied in array order. For [/ASCIIHexDecode /FlateDecode], the data is
        // hex-decoded first and then inflated.
        for (int j = 0; j<rfilters.size(); j++)
            bytes = ((StreamFilter)rfilters.get(j)).decode(bytes);

        return bytes;
    }

    public byte[] encodeFlate(byte[] bytes)
        throws IOException,ParseApiException,ApiException{
        byte[] resultBytes = bytes;
        ArrayList filterList = dictionary.getFilterNames();
        // Only a Filter with exactly one name is handled. With no Filter or several, the bytes are
        // returned unchanged.
        if (filterList != null && filterList.size() == 1) {
            if (((String)filterList.get(0)).equals("FlateDecode")) {
                ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
                DeflaterOutputStream defOut=new DeflaterOutputStream(byteArrayOutput);
                defOut.write(bytes);
                // finish() writes the final deflate block. Without it, the output would be
                // truncated.
                defOut.finish();
                resultBytes = byteArrayOutput.toByteArray();
            } else {
                // Any single filter other than FlateDecode cannot be encoded here.
                throw new ApiException(501);
            }
        }
        return resultBytes;
    }

    /**
     * get stream filter name. Only a single name in the Filter entry
     * is recognized.
     * @return filter's name. null if the Filter entry is missing or
     * not a name. The name string stripped the slash("/") of a PDF
     * name object.
     */
    public String getFilterName() throws IOException, ApiException
    {
        String filterName = null;
        PdfObject filtObj = dictionary.get("Filter");
        // 4 is the type of a name object
        if (filtObj != null && filtObj.getType() == PdfObject.TYPE_NAME)
            filterName = ((PdfName) filtObj).getName();
        return filterName;
    }

    public boolean isFilterSupported() throws IOException, ApiException {
        boolean result = false;

        String filterName = getFilterName();
        // A missing Filter counts as supported. So does a Filter array, because getFilterName
        // returns null for it.
        if (filterName == null) {
            result = true;
        }
        for (int i = 0; !result && i<filterNames.length; i++) {
            if (filterNames[i].equals(filterName))
                result = true;
        }
        return result;
    }

    public void clearParent() {
        data = null;
        // The dictionary's parent links are cleared before it is dropped. After this, write and
        // decodeData fail.
        dictionary.clearParent();
        dictionary = null;
        file = null;
        cipher = null;
        super.clearParent();
    }
}
