package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Dictionary implementation that keeps its entries in a map and
 * its keys in insertion order.
 */
final class PdfDictionary extends Dictionary
{
	/**
	 * entries maps key strings to values, and keys holds the PdfName keys in insertion order,
	 * which write, getEntries, onIdsChanged and setNumbers follow.
	 */
	protected Map entries;
	ArrayList keys;
	/**
	 * Set only by markDirect; clone carries it over to the copy.
	 */
	boolean direct;

	protected PdfDictionary(PdfObjectFactory factory, int objectNumber, int generation)
	{
		super(factory, objectNumber, generation);
		entries = new HashMap();
		keys = new ArrayList();
		direct = false;
	}

	protected Object clone()
	{
		Dictionary result;
		// A direct dictionary is copied as a direct, non-indirect object; otherwise the copy keeps
		// this one's indirect status. Keys and values are cloned in key order.
		if (isDirect())
		{
			result = (Dictionary) getDocument().createObject(PdfObject.TYPE_DICTIONARY, false);
			result.markDirect();
		}
		else
		{
			result = (Dictionary) getDocument().createObject(PdfObject.TYPE_DICTIONARY, isIndirectObject());
		}
		for (Iterator it = keys.iterator(); it.hasNext();)
		{
			PdfName pn = (PdfName) it.next();
			PdfObject val = (PdfObject) entries.get(pn.getName());
			result.putEntry((PdfName) pn.clone(), (PdfObject) val.clone());
		}
		return result;
	}

	/**
	 * Replaces a a key:value pair in the dictionary with the specified key-value pair. <i>Note</i>: this method is functionality-compatible with putEntry method.
	 * <br>
	 * Method parameters are a String value and a PdfObject, and the PdfName the String
	 * represents is created internally.
	 * @param key the key of the value to put
	 * @param obj  the value to put
	 * @see #containsKey(String key)
	 * @see #putEntry(PdfName key, PdfObject obj)
	 * @throws NullPointerException if obj is null
	 */
	public void putObject(String key, PdfObject obj)
	{
		// A new PdfName is built on each call; putEntry does the rest, including throwing for a
		// null obj.
		PdfName name = document.newName(key);
		putEntry(name, obj);
	}

	/**
	 * This method is the same as the one above, but takes a boolean as the value.
	 * Using this method allows you to put a boolean directly into a dictionary, without
	 * creating a boolean object.
	 * @param key the name to put in the dictionary.
	 * @param bo the value to put.
	 * @see #containsKey(String key)
	 * @see #removeKey(String key)
	 */
	public void putBoolean(String key, boolean bo)
	{
		PdfName name = getDocument().newName(key);
		PdfObject value = getDocument().newBoolean(bo);
		putEntry(name, value);
	}

	/**
	 * This method is the same as the one above, but takes a String as the value.
	 * <br>
	 * Use putName to create a PdfName without explicitly creating a PdfName object.
	 * @param key the name to put in the dictionary.
	 * @param value the value to put.
	 * @see #containsKey(String key)
	 * @see PdfName#getName()
	 * @see #removeKey(String key)
	 */
	public void putName(String key, String value)
	{
		PdfName name = getDocument().newName(key);
		PdfObject o = getDocument().newName(value);
		putEntry(name, o);
	}

	/**
	 * This method is the same as the one above, but takes a String as the value.
	 * <br>
	 * Use putText to create a PdfString without explicitly creating a PdfString object.
	 * @param key the name to put in the dictionary.
	 * @param value the value to put.
	 * @see #containsKey(String key)
	 * @see #removeKey(String key)
	 */
	public void putString(String key, String value)
	{
		PdfName pname = getDocument().newName(key);
		PdfObject pstr = getDocument().newString(value);
		putEntry(pname, pstr);
	}

	/**
	 * Replaces a value in the dictionary with the specified key:object pair. <i>Note</i>: this method is functionality-compatible with the put method.
	 * @param key the key of the value to put.
	 * @param obj the value to put.
	 * @see #containsKey(String key)
	 * @see #put(String key, PdfObject obj)
	 * @throws NullPointerException if either key or obj is null.
	 */
	public void putEntry(PdfName key, PdfObject obj)
	{
		if ((key != null) && (obj != null)) {
            // A non-reference value that already has a parent is cloned, so one object never sits
            // in two containers; references are shared as they are.
            if (obj.getType() != PdfObject.TYPE_REFERENCE && obj.getParent() != null) {
                obj = (PdfObject) obj.clone();
            }
			// An indirect value is replaced by a reference numbered with this dictionary's object
			// and generation numbers.
			if (obj.isIndirectObject()) {
            	IndirectObject ret = document.newReference(obj, false);
            	ret.setNumbers(objectNumber, generation);
            	obj = ret;
			}
			// A key already owned elsewhere is cloned before it is adopted here.
			if (key.hasParent()) {
                key = (PdfName) key.clone();
            }
			PdfObject old = (PdfObject) entries.get(key.getName());
			// The replaced value is detached, so it can be put elsewhere without being cloned.
			if (old != null) {
                old.setParent((PdfObject) null); // Remove old's dependency on this
            }
			entries.put(key.getName(), obj);
			// Keys are compared with PdfName.equals; an existing key keeps its place and its
			// stored PdfName instance, so replacing a value does not change write order.
			Iterator it = keys.iterator();
			boolean exist = false;
			while (it.hasNext() && !exist)
			{
				PdfName kk = (PdfName) it.next();
				if (kk.equals(key))
					exist = true;
			}
			if (!exist) {
                keys.add(key);
            }
			key.setParent(this);
			obj.setParent(this);
		} else {
            throw new NullPointerException("Key and object must not be null.");
        }
	}

	/**
	 * Replaces a value in the dictionary with the specified key:integer pair. 
	 * <br>
	 * While put allows you to put only a PdfObject, this method lets you put an integer into
	 * the dictionary without explicitly creating a PdfInteger object.
	 * @param key is the key of the integer value to put.
	 * @param anInt is the int to put.
	 */
	public void putInt(String key, int anInt)
	{
		// The value is created here and then passes through putObject and putEntry like any other.
		PdfInteger pi = (PdfInteger) document.createObject(PdfObject.TYPE_INTEGER, false);
		pi.setValue(anInt);
		putObject(key, pi);
	}

	/**
	 * Replaces a value in the dictionary with the specified key:number pair. 
	 * <br>
	 * While put allows you to put only a PdfObject, this method lets you put an number into
	 * the dictionary without explicitly creating a PdfReal object.
	 * @param key is the key of the number value to put.
	 * @param number is the real number to put.
	 * @see PdfReal
	 */
	public void putDouble(String key, double number)
	{
		PdfReal pr = (PdfReal) document.createObject(PdfObject.TYPE_REAL, false);
		pr.setDouble(number);
		putObject(key, pr);
	}

	/**
	 * Remove a key and it's corresponding object from the dictionary.
	 * @param key the key to remove.
	 * @see #containsKey(String key)
	 * @see #removeEntry(PdfName key)
	 */
	public void removeItem(String key)
	{
		// The name is built only for lookup; removeEntry matches on the name string and on
		// PdfName.equals.
		PdfName name = document.newName(key);
		removeEntry(name);
	}

	/**
	 * Remove a key and it's corresponding object from the dictionary. 
	 * <b>Note</b>: this method does the same thing as the removeKey() method.
	 * @param key the key to remove.
	 * @see #containsKey(String key)
	 * @see #removeKey
	 * @throws NullPointerException if parameter key is null.
	 */
	public void removeEntry(PdfName key)
	{
		if (key != null) {
            PdfObject entry = (PdfObject) entries.get(key.getName());
            if (entry == null) {
                return;
            }
            entries.remove(key.getName());
            Iterator it = keys.iterator();
            // The loop runs to the end, removing every equal key, not just the first.
            while (it.hasNext())
            {
                PdfName pname = (PdfName) it.next();
                if (pname.equals(key))
                {
                    it.remove();
                }
            }
            return;
        } else {
			throw new NullPointerException("key must not be null.");
        }
	}

	/**
	 * Returns true if this dictionary contains a non-null entry for the specified key.
	 * @param key is the key to compare to the keys in this dictionary.
	 * @return true or false.
	 * @see #put(String key, PdfObject obj)
	 */
	public boolean containsKey(String key)
	{
		// A key mapped to null counts as absent, while one mapped to a NullObject counts as
		// present.
		return entries.get(key) != null;
	}

	/**
	 * Return the object in the dictionary that is associated with the specified key,
	 * resolving indirect references. If the key is not found or the value is a
	 * null object, the return value is null.
	 * @param  key is the key string to search for.
	 * @return if found, the object associated with the key. Otherwise, returns null.
	 * @see #put(String key, PdfObject obj)
	 * @see #getByKey(PdfName key)
	 */
	public PdfObject get(String key) throws IOException, ApiException
	{
		if (!containsKey(key)) {
			return null;
        }
		PdfObject obj = (PdfObject) entries.get(key);
		// Only one reference level is resolved, and a NullObject, direct or resolved, is reported
		// as null just like a missing key.
		if ((obj != null) && (obj.getType() == PdfObject.TYPE_REFERENCE)) {
			obj = ((IndirectObject) obj).resolve();
		}
		if (obj instanceof NullObject) {
			return null;
		}
		return obj;
	}

	/**
	 * <p>Return the object in the dictionary that is associated with the specified key, without resolving it. If the key is not found, the return value is null.
	 * <p>Unlike the get(object) method, this method takes a PdfName object rather than a String.
	 * @param key the key Name.
	 * @return the corresponding object, or null if the object isn't associated with this key in the dictionary.
	 * @see #containsKey(String key)
	 * @see #get(String key)
	 */
	public PdfObject getValue(PdfName key)
	{
		// Unlike get, this neither resolves references nor filters NullObject, and a null key
		// throws NullPointerException.
		return (PdfObject) entries.get(key.getName());
	}
	
	public void write(ByteOutput bo, ObjectEncryptor encryptor, ObjectState os) throws IOException
	{
		bo.write("<<".getBytes());
		Iterator iter = keys.iterator();
		while (iter.hasNext())
		{
			PdfName name = (PdfName) iter.next();
			PdfObject v = (PdfObject) entries.get(name.getName());

			name.writeObject(bo, encryptor, os);
			boolean spc = false;
			// Only values whose getType is 3, 7, 9, 10 or 11 get a space after the key; others
			// follow it directly.
			switch (v.getType())
			{
			case 3:
			case 7:
			case 9:
			case 10:
			case 11:
				spc = true;
				break;
			}
			if (spc)
				bo.write(' ');
			v.writeObject(bo, encryptor, os);
			if (!iter.hasNext() && !isIndirectObject())
				break;
		}
		// The closing delimiter is always followed by a space.
		bo.write(">> ".getBytes());
	}

	/**
	 * The length of the un-encoded PdfDictionary.
	 */
	public int getLength()
	{
		int len = 0;

		// Each entry counts key length + value length + 6; for example key "Type" with a value of
		// length 5 gives 4+5+6 = 15. A null key stops the count, skipping the entries after it in
		// HashMap order.
		Set ks = entries.keySet(); // Keys of the entries map
		Iterator it = ks.iterator();

		while (it.hasNext())
		{
			String key = (String) it.next();
			if (key == null)
				break;

			PdfObject val = (PdfObject) entries.get(key);
			len += key.length() + val.getLength() + 4 + 2;
		}
		return len;
	}

	public void markDirect()
	{
		direct = true;
	}

	public boolean isDirect()
	{
		return direct;
	}

	/**
	 * Returns the live list, not a copy, so changing it changes write order without touching
	 * entries.
	 */
	public ArrayList getKeys()
	{
		return keys;
	}

	/**
	 * Values in key order, unresolved, so a reference comes back as a reference.
	 */
	ArrayList getEntries()
	{
		ArrayList result = new ArrayList();
		for (Iterator it = keys.iterator(); it.hasNext();)
		{
			result.add(entries.get(((PdfName) it.next()).getName()));
		}
		return result;
	}

	/**
	 * Based on keys, which putEntry and removeEntry keep in step with entries.
	 */
	public boolean isEmpty()
	{
		return keys.isEmpty();
	}

	public Dictionary copy()
	{
		return (Dictionary) clone();
	}

	/**
	 * Removes all entries from the dictionary.
	 */
	public void clear()
	{
		// Guarded because clearParent sets both fields to null; unlike clearParent, this does not
		// detach the removed values.
		if (entries != null)
		{
			entries.clear();
			keys.clear();
		}
	}


	/**
	 * Only the values are told, in key order; the keys themselves are not.
	 */
	public void onIdsChanged(int oldref, int newref)
	{
		Iterator iter = keys.iterator();
		while (iter.hasNext())
		{
			PdfName name = (PdfName) iter.next();
			PdfObject obj = (PdfObject) entries.get(name.getName());
			obj.onIdsChanged(oldref, newref);
		}
	}

	/**
	 * This and the typed getters below resolve through get and return null on a missing key, a
	 * NullObject or a different type; none of them throws on a type mismatch.
	 */
	public PdfName getName(String key) throws IOException, ApiException
	{
		PdfObject obj = get(key);
		if ((obj != null) && (obj.getType() == PdfObject.TYPE_NAME)) {
			return (PdfName) obj;
		} else {
			return null;
		}
	}

	public PdfArray getArray(String key) throws IOException, ApiException
	{
		PdfObject obj = get(key);
		if ((obj != null) && (obj.getType() == PdfObject.TYPE_ARRAY)) {
			return (PdfArray) obj;
		} else {
			return null;
		}
	}

	public HexString getHexString(String key) throws IOException, ApiException
	{
		PdfObject obj = get(key);
		if ((obj != null) && (obj.getType() == PdfObject.TYPE_HEX_STRING)) {
			return (HexString) obj;
		} else {
			return null;
		}
	}

	public Dictionary getDictionary(String key) throws IOException, ApiException
	{
		PdfObject obj = get(key);
		if ((obj != null) && (obj.getType() == PdfObject.TYPE_DICTIONARY)) {
			return (Dictionary) obj;
		} else {
			return null;
		}
	}

	public PdfString getString(String key) throws IOException, ApiException
	{
		PdfObject obj = get(key);
		if ((obj != null) && (obj.getType() == PdfObject.TYPE_STRING)) {
			return (PdfString) obj;
		} else {
			return null;
		}
	}
	
	public PdfStream getStream(String key) throws IOException, ApiException
	{
		PdfObject obj = get(key);
		if ((obj != null) && (obj.getType() == PdfObject.TYPE_STREAM)) {
			return (PdfStream) obj;
		} else {
			return null;
		}
	}
	
	public PdfInteger getInteger(String key) throws IOException, ApiException
	{
		PdfObject obj = get(key);
		if ((obj != null) && (obj.getType() == PdfObject.TYPE_INTEGER)) {
			return (PdfInteger) obj;
		} else {
			return null;
		}
	}
	
	/**
	 * Keys and values alike are renumbered to this dictionary's numbers.
	 */
	public void setNumbers(int newRef, int newGen)
	{
		objectNumber = newRef;
		generation = newGen;
		if (keys != null)
		{
			Iterator iter = keys.iterator();
			while (iter.hasNext())
			{
				PdfName entKey = (PdfName) iter.next();
				entKey.setNumbers(newRef, newGen);

				PdfObject entVal = (PdfObject) entries.get(entKey.getName());
				entVal.setNumbers(newRef, newGen);
			}
		}
	}
	
	/**
	 * Put the inner PdfObject of a PdfObjectHolder.
	 * @param key the key of the value to put
	 * @param anHolder the holder of the value to put
	 */
	public void putObject(String key, PdfObjectHolder anHolder)
	{
		putObject(key, anHolder.getObject());
	}

	/**
	 * Get a parent PdfDictionary.
	 */
	public Dictionary getParent2() throws IOException, ApiException
	{
		// Parent is resolved by get, and a value that is not a Dictionary makes the cast throw
		// ClassCastException.
		return (Dictionary) get("Parent");
	}

	/**
	 * Get an object which the specified key maps, including a parent dictionary.
	 * @param key the key to search for
	 * @return the object, or a null if not found.
	 */
	public PdfObject getItem(String key) throws IOException, ApiException
	{
		// Inherited lookup: this dictionary's own entry wins, then each Parent in turn, and the
		// first match ends the search.
		PdfObject obj;

		if (!containsKey(key)) {
			Dictionary parent = getParent2();
			while (parent != null)
			{
				// A NullObject found in a parent returns null and ends the walk instead of
				// continuing upward.
				if (parent.containsKey(key)) {
					obj = parent.get(key);
					return obj;
				}
				parent = parent.getParent2();
			}
			return null;
		}
		else obj = get(key);
		return obj;
	}

	/**
	 * Return filters
	 */
	ArrayList getFilterNames() throws IOException, ApiException
	{
		// Gives null with no Filter entry and an empty list when Filter is neither a name nor an
		// array; array elements that are not names are skipped.
		ArrayList filters = null;

		if (containsKey("Filter"))
		{
			filters = new ArrayList();
			PdfObject obj = get("Filter");
			if (obj.getType() == PdfObject.TYPE_ARRAY)
			{
				PdfArray array = (PdfArray) obj;
				for (int i = 0; i < array.size(); i++)
				{
					obj = array.getResolved(i);
					if (obj instanceof PdfName)
					{
						PdfName filterName = (PdfName) obj;
						filters.add(filterName.getName());	
					}
				}
			}
			else if (obj instanceof PdfName)
			{
				PdfName filterName = (PdfName) obj;
				filters.add(filterName.getName());
			}
		}
		return filters;
	}
	
	public void clearParent()
	{
		// Values are detached through clearValues and both collections are dropped, so
		// containsKey, get and putEntry cannot be used afterwards.
		if (entries != null)
		{
			clearValues(entries);
			entries.clear();
			entries = null;
		}
		if (keys != null)
		{
			clearList(keys);
			keys.clear();
			keys = null;	
		}
		super.clearParent();
	}
}
