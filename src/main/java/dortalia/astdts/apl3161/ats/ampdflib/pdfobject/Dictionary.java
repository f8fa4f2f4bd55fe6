package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Base for PDF dictionary objects. Entries are keyed by name strings or PdfName objects.
 */
public abstract class Dictionary extends PdfObject
{
	protected Dictionary(PdfObjectFactory resources, int objectNumber, int generation)
	{
		super(resources, objectNumber, generation);
	}

	public int getType()
	{
		// Must equal PdfObject.TYPE_DICTIONARY, because callers compare against that constant
		// before casting to Dictionary.
		return 1; // dictionary
	}

	/**
	 * Gets the value for the given name.
	 */
	public abstract PdfObject getValue(PdfName name);

	/**
	 * Gets the object for the given key. Returns null if missing.
	 */
	public abstract PdfObject get(String key) throws IOException, ApiException;

	/**
	 * Gets the array for given key.
	 */
	public abstract PdfArray getArray(String key) throws IOException, ApiException;

	/**
	 * Gets the dictionary for given key.
	 */
	public abstract Dictionary getDictionary(String key) throws IOException, ApiException;

	/**
	 * Returns the object entries.
	 */
	abstract ArrayList getEntries() throws IOException, ApiException;

	/**
	 * Returns the hex string for the given key.
	 */
	public abstract HexString getHexString(String key) throws IOException, ApiException;

	/**
	 * Returns a PdfInteger object for the given key.
	 */
	public abstract PdfInteger getInteger(String key) throws IOException, ApiException;

	/**
	 * Returns the mapping keys.
	 */
	public abstract ArrayList getKeys();

	/**
	 * Returns the name for given key.
	 */
	public abstract PdfName getName(String key) throws IOException, ApiException;

	/**
	 * Returns the object for the given key.
	 */
	public abstract PdfObject getItem(String key) throws IOException, ApiException;

	/**
	 * Returns a copy of this dictionary.
	 */
	public abstract Dictionary copy() throws IOException, ApiException;

	/**
	 * Returns the stream object for the given key.
	 */
	public abstract PdfStream getStream(String key) throws IOException, ApiException;

	/**
	 * Returns the string for the given key.
	 */
	public abstract PdfString getString(String key) throws IOException, ApiException;

	/**
	 * Returns true if the dictionary contains the given key.
	 */
	public abstract boolean containsKey(String key);

	/**
	 * Returns true if the dictionary is empty .
	 */
	public abstract boolean isEmpty();

	/**
	 * Remove a key value pair
	 */
	public abstract void removeEntry(PdfName key);

	/**
	 * Delete an entry from the dictionary map.
	 */
	public abstract void removeItem(String key);

	/**
	 * Maps a wrapper object into the dictionary.
	 */
	public abstract void putObject(String key, PdfObjectHolder value);

	/**
	 * Maps a double value into the dictionary.
	 */
	public abstract void putDouble(String key, double value);

	/**
	 * Maps an int value into the dictionary.
	 */
	public abstract void putInt(String key, int value);

	/**
	 * Puts the object in this dictionary.
	 */
	public abstract void putEntry(PdfName key, PdfObject value);

	/**
	 * Maps a name value into the dictionary.
	 */
	public abstract void putName(String key, String value);

	/**
	 * Maps a boolean value into the dictionary.
	 */
	public abstract void putBoolean(String key, boolean value);

	/**
	 * Maps an object into the dictionary.
	 */
	public abstract void putObject(String key, PdfObject value);

	/**
	 * Maps a string value into the dictionary.
	 */
	public abstract void putString(String key, String value);

	/**
	 * Returns the "Resources" dictionary.
	 */
	public final Dictionary getResources() throws IOException, ApiException
	{
		return getDictionary("Resources");
	}

	/**
	 * Releases the entries held by this dictionary.
	 */
	public abstract void clear();

	/**
	 * Returns the names of the filters in the "Filter" entry, or null.
	 */
	abstract ArrayList getFilterNames() throws IOException, ApiException;

	/**
	 * Marks this dictionary as a direct object.
	 */
	public abstract void markDirect();

	/**
	 * Returns true if this dictionary is a direct object.
	 */
	public abstract boolean isDirect();

	/**
	 * Returns the "Parent" dictionary.
	 */
	public abstract Dictionary getParent2() throws IOException, ApiException;

	public void clearParent()
	{
		super.clearParent();
	}
}
