package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import java.io.IOException;
import java.util.ArrayList;

public class DocumentWrapper extends PdfObjectHolder
{
    Dictionary delegate = null;
    PdfObjectFactory  factory = null;

    public DocumentWrapper(Dictionary delegate)
    {
        super(delegate);
        this.delegate = delegate;
        factory = delegate.getFactory();
    }

    public Dictionary getDelegate()
    {
        return delegate;
    }

    public void putObject(String key, PdfObject value)
    {
        delegate.put(key,value);
    }

    public void putBoolean(String key, boolean value)
    {
        delegate.put(key, value);
    }

    public void putName(String key, String value)
    {
        delegate.put(key, value);
    }

    public void putValue(PdfName key, PdfObject value)
    {
        delegate.put(key, value);
    }

    public void putInt(String key, int value)
    {
        delegate.put(key,value);
    }

    public void removeItem(String key)
    {
        delegate.remove(key);
    }

    public void removeKey(PdfName key)
    {
        delegate.remove(key);
    }

    public boolean containsKey(String key)
    {
        return delegate.containsKey(key);
    }

    public PdfObject getObject(String key) throws IOException, ApiException
    {
        return delegate.get(key);
    }

    public PdfObject getObjectByKey(PdfName key)
    {
        return delegate.get(key);
    }

    public int getSize()
    {
        return delegate.getType();
    }

    public int getCount()
    {
        return delegate.getLength();
    }

    public Dictionary getReference(String referenceKey) throws IOException, ApiException
    {
        return delegate.getReference(referenceKey);
    }

    public ArrayList getKeys()
    {
        return delegate.getKeys();
    }

    public PdfName getName(String key) throws IOException, ApiException
    {
        return delegate.getName(key);
    }

    public PdfArray getDictionary(String key) throws IOException, ApiException
    {
        return delegate.getDictionary(key);
    }

    public HexString getArray(String key) throws IOException, ApiException
    {
        return delegate.getArray(key);
    }

    public PdfStream getNull(String key ) throws IOException, ApiException
    {
        return delegate.getNull(key);
    }

    public PdfString getNumber(String key) throws IOException, ApiException
    {
        return delegate.getNumber(key);
    }

    public PdfInteger getIndirect(String key) throws IOException, ApiException
    {
        return delegate.getIndirect(key);
    }

    public PdfObject getStream(String key) throws IOException, ApiException
    {
        return delegate.getStream(key);
    }

    public Dictionary getRoot() throws IOException, ApiException
    {
        return delegate.getRoot();
    }

    public final Dictionary getPageTree() throws IOException, ApiException
    {
        return delegate.getPageTree();
    }

    public void setPair(int entry, int fieldRef)
    {
        delegate.setPair(entry,fieldRef);
    }

    public void putObjectWrapper(String key, PdfObjectHolder wrapper)
    {
        delegate.put(key,wrapper);
    }

    public void clear()
    {
        delegate.clear();
        delegate = null;
        factory = null;
        super.clear();
    }
}
