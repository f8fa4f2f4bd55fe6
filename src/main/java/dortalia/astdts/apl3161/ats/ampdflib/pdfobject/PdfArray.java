package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This is PDF-array class
 */
public class PdfArray extends PdfObject
{
	/** 
	 * The list of PdfObject's which this array is composed of
	 */
	ArrayList items = new ArrayList();

	/** 
	 * Constructs a PdfArray
	 * @param factory  the owning factory
	 * @param ref      the object number of this array
	 * @param gen      the generation number of this array.
	 */
	protected PdfArray(final PdfObjectFactory factory, int ref, int gen)
	{
		// A new array is empty; items keep insertion order, and write emits them in that order.
		super(factory, ref, gen);
	}

	/**
	 * Appends the specified PdfObject to the end of this list.
	 */
	public void add(PdfObject item)
	{
		// An indirect object is never embedded: a reference carrying its object and generation
		// numbers is stored instead, and that reference gets this array as parent.
		if (item.isIndirectObject())
		{
			IndirectObject ret = document.newReference(item, false);
			ret.setNumbers(item.getObjectNumber(), item.getGeneration());
			item = ret;
		}
		item.setParent(this);
		items.add(item);
	}

	/**
	 * Appends the specified int to the end of this list. <br>
	 * While add method allows you to add only a PdfObject, the addInt method 
	 * lets you add an integer without explicitly creating a PdfInteger object.
	 * @param anInt is the integer to add.
	 */
	public void addInt(int anInt)
	{
		// The integer goes through add, so it gets this array as parent like any other item.
		PdfInteger pi = (PdfInteger) document.createObject(PdfObject.TYPE_INTEGER, false);
		pi.setValue(anInt);
		add(pi);
	}

	/**
	 * Appends the specified number to the end of this list. <br>
	 * While add method allows you to add only a PdfObject, the addNumber method 
	 * lets you add a real number without explicitly creating a PdfReal object.
	 * @param number is the real number to add.
	 */
	public void addNumber(double number)
	{
		PdfReal pr = (PdfReal) document.createObject(PdfObject.TYPE_REAL, false);
		pr.setDouble(number);
		add(pr);
	}

	/**
	 * Appends the specified String to the end of this list. <br>
	 * While add method allows you to add only a PdfObject, the addName method lets you
	 * add a name to the array without explicitly creating a PdfName object. 
	 * @param aName is the name to add.
	 */
	public void addName(String aName)
	{
		PdfName name = document.newName(aName);
		add(name);
	}

	protected Object clone()
	{
		// The copy keeps this array's indirect status, and each element is cloned; references are
		// copied as references, not followed.
		PdfArray result = (PdfArray) getDocument().createObject(PdfObject.TYPE_ARRAY, isIndirectObject());
		for (Iterator it = items.iterator(); it.hasNext();)
		{
			PdfObject obj = (PdfObject) it.next();
			result.add((PdfObject) obj.clone());
		}
		return result;
	}

	/**
	 * get an object. If it is an reference, it returns the substituted object.
	 * @param pos zero-based index
	 * @return the object
	 */
	public PdfObject getResolved(int pos) throws IOException, ApiException
	{
		// Only one level of reference is followed, and get rejects a bad pos first.
		PdfObject obj = get(pos);
		if (obj.getType() == PdfObject.TYPE_REFERENCE)
			obj = ((IndirectObject) obj).resolve();
		return obj; 
	}
	
	/**
	 * Return the PdfObject object at the position specified by the index pos it the list.
	 * @param pos is a zero-based index.
	 * @return the object
	 * @exception ArrayIndexOutOfBoundsException if position is not right.
	 */
	public PdfObject get(int pos) throws IOException, ParseApiException
	{
		// Checked here so a bad pos always gives ArrayIndexOutOfBoundsException rather than the
		// list's own exception.
		if(pos < 0 || pos >= items.size()) {
			throw new ArrayIndexOutOfBoundsException("array position is not right.");
		}
		return (PdfObject) items.get(pos);
	}

	public int getType()
	{
		return 8;
	}

	public void write(ByteOutput output, ObjectEncryptor encryptor, ObjectState os) throws IOException
	{
		Iterator iter = items.iterator();
		boolean first = true;
		PdfObject parent = getParent();
		if (parent != null && parent.getType() == PdfObject.TYPE_DICTIONARY && ((Dictionary) parent).isDirect())
			first = true;
		output.write('[');
		while (iter.hasNext())
		{
			PdfObject obj = (PdfObject) iter.next();
			// The first element never gets a leading space; later ones get one only when their
			// getType is 3, 7, 9, 10 or 11.
			if (!first)
			{
				boolean space = false;
				switch (obj.getType())
				{
				case 3:
				case 7:
				case 9:
				case 10:
				case 11:
					space = true;
					break;
				}
				if (space)
					output.write(' ');
			}
			else
				first = false;
			obj.writeObject(output, encryptor, os);
		}
		output.write(']');
	}

	/**
	 * Return how many bytes do write out for this object.
	 */
	public int getLength()
	{
		// Each item counts its length plus one, then one more is added; for example items of
		// lengths 3 and 5 give 3+1+5+1+1 = 11.
		Iterator iter = items.iterator();
		int len = 0;
		while (iter.hasNext())
		{
			PdfObject val = (PdfObject) iter.next();
			len += val.getLength() + 1;
		}
		return len + 1;
	}

	/**
	 * Remove an item from the array
	 */
	public void removeAt(int pos)
	{
		// ArrayList.remove shifts later items left and throws IndexOutOfBoundsException for a bad
		// pos; the removed item's parent is left as it was.
		items.remove(pos);
	}
	
	/**
	 * Clear this array
	 */
	public void clear()
	{
		items.clear();
	}

	/**
	 * return how many objects are in this array
	 */
	public int size()
	{
		return items.size();
	}

	public void onIdsChanged(int oldref, int newref)
	{
		Iterator iter = items.iterator();
		while (iter.hasNext())
		{
			PdfObject obj = (PdfObject) iter.next();
			obj.onIdsChanged(oldref, newref);
		}
	}

	/**
	 * Every element, references included, is renumbered to the same numbers as this array.
	 */
	public void setNumbers(int newRef, int newGen)
	{
		objectNumber = newRef;
		generation = newGen;
		if (items != null)
		{
			Iterator iter = items.iterator();
			while (iter.hasNext())
			{
				PdfObject it = (PdfObject) iter.next();
				it.setNumbers(newRef, newGen);
			}
		}
	}

	/**
	 * Wraps indirect objects in a reference the same way add does, but inserts at index 0 and
	 * shifts existing items right.
	 */
	public void addFirst(PdfObject item)
	{
		if (item.isIndirectObject())
		{
			IndirectObject ret = document.newReference(item, false);
			ret.setNumbers(item.getObjectNumber(), item.getGeneration());
			item = ret;
		}
		item.setParent(this);
		items.add(0, item);
	}
	
	/**
	 * Elements are detached through clearList and the list is dropped; afterwards only setNumbers
	 * guards against the null list.
	 */
	public void clearParent()
	{
		if (items != null) {
			clearList(items);
			items.clear();
			items = null;
		}
		super.clearParent();
	}
}
