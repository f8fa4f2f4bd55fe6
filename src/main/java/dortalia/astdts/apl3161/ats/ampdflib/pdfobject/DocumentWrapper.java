/*
 * Wraps one Dictionary, handed also to the PdfObjectHolder superclass, and forwards each put,
 * remove and lookup to it while keeping the factory returned by its getDocument. Several methods
 * call a delegate method under another name, so the returned type follows the delegate call, not
 * the wrapper's name. After clear the delegate reference is null, so every forwarding method then
 * throws NullPointerException.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import java.io.IOException;
import java.util.ArrayList;

public class DocumentWrapper extends PdfObjectHolder
{
    Dictionary delegate = null;
    PdfObjectFactory  resources = null;

    /**
     * The superclass and this wrapper share the same Dictionary; a null argument fails with
     * NullPointerException no later than the getDocument call.
     */
    public DocumentWrapper(Dictionary delegate)
    {
        super(delegate);
        this.delegate = delegate;
        resources = delegate.getDocument();
    }

    public Dictionary getDelegate()
    {
        return delegate;
    }

    public void putObject(String key, PdfObject value)
    {
        delegate.putObject(key,value);
    }

    public void putBoolean(String key, boolean value)
    {
        delegate.putBoolean(key, value);
    }

    public void putName(String key, String value)
    {
        delegate.putName(key, value);
    }

    public void putValue(PdfName key, PdfObject value)
    {
        delegate.putEntry(key, value);
    }

    public void putInt(String key, int value)
    {
        delegate.putInt(key,value);
    }

    public void remove(String key)
    {
        delegate.removeItem(key);
    }

    public void removeKey(PdfName key)
    {
        delegate.removeEntry(key);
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
        return delegate.getValue(key);
    }

    /**
     * Returns the delegate's getType value; the entry figure from getLength is what getCount
     * returns.
     */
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
        return delegate.getDictionary(referenceKey);
    }

    public ArrayList getKeys()
    {
        return delegate.getKeys();
    }

    public PdfName getName(String key) throws IOException, ApiException
    {
        return delegate.getName(key);
    }

    /**
     * Returns the delegate's getArray result; likewise getArray, getNull, getNumber, getIndirect
     * and getStream below return the hex string, stream, string, integer and item lookups for the
     * key.
     */
    public PdfArray getDictionary(String key) throws IOException, ApiException
    {
        return delegate.getArray(key);
    }

    public HexString getArray(String key) throws IOException, ApiException
    {
        return delegate.getHexString(key);
    }

    public PdfStream getNull(String key ) throws IOException, ApiException
    {
        return delegate.getStream(key);
    }

    public PdfString getNumber(String key) throws IOException, ApiException
    {
        return delegate.getString(key);
    }

    public PdfInteger getIndirect(String key) throws IOException, ApiException
    {
        return delegate.getInteger(key);
    }

    public PdfObject getStream(String key) throws IOException, ApiException
    {
        return delegate.getItem(key);
    }

    /**
     * Returns the delegate's copy result rather than the wrapped dictionary itself.
     */
    public Dictionary getRoot() throws IOException, ApiException
    {
        return delegate.copy();
    }

    public final Dictionary getPageTree() throws IOException, ApiException
    {
        return delegate.getResources();
    }

    public void setPair(int entry, int fieldRef)
    {
        delegate.setNumbers(entry,fieldRef);
    }

    /**
     * The holder is stored through the same delegate putObject as a plain value.
     */
    public void putObjectWrapper(String key, PdfObjectHolder wrapper)
    {
        delegate.putObject(key,wrapper);
    }

    /**
     * The delegate is cleared first because once the field is nulled it can no longer be reached
     * from here.
     */
    public void clear()
    {
        delegate.clear();
        delegate = null;
        resources = null;
        super.clear();
    }
}
