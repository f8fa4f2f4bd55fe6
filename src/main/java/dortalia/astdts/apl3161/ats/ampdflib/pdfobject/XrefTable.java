package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.image.IntHolder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Xref table.
 * This holds XrefEntry or IntPair instances.
 * The keys are object number and values are PdfMarker instances.
 */
public class XrefTable
{
	/** xref entries (Integer object number => XrefEntry or IntPair). */
	private final HashMap entries = new HashMap();

	/** constructor. */
	public XrefTable()
	{
	}

	/**
	 * Puts an entry.
	 * @param objectNumber the object number.
	 * @param entry the XrefEntry or IntPair instance.
	 */
	public void putEntry(int objectNumber, PdfMarker entry)
	{
		if (entry == null) {
			throw new NullPointerException("entry is null");
		}
		// A later entry for the same object number replaces the earlier one.
		entries.put(new Integer(objectNumber), entry);
	}

	/**
	 * Converts Xref table into subsections.
	 * @return subsections.
	 */
	public XRefSubsection[] toSubsections()
	{
		// no entries
		if (entries.isEmpty()) {
			// An empty table yields an empty array, never null.
			return new XRefSubsection[0];
		}

		// capture all object numbers
		int[] objectNumbers = new int[entries.size()];
		{
			// The object numbers are sorted so that runs of consecutive numbers sit next to each
			// other.
			Vector v = new Vector(entries.keySet());
			for (int k = 0; k < v.size(); k++) {
				objectNumbers[k] = ((Integer)v.get(k)).intValue();
			}
			// sort object numbers
			Arrays.sort(objectNumbers);
		}

		// get index range
		int[] index;
		{
			Vector w = new Vector();
			// first index is 0
			w.add(new Integer(0));
			// Index holds each run's starting position in objectNumbers, plus the total length.
			// Example: {0,1,2,5,6} gives index [0,3,5], which yields subsections (0,3) and (5,2).
			int prev = objectNumbers[0];
			for (int t = 1; t < objectNumbers.length; t++) {
				int current = objectNumbers[t];
				if (current != prev + 1) {
					// next index is objectNum[t]
					w.add(new Integer(t));
				}
				prev = current;
			}
			// last index is objectNum.length
			w.add(new Integer(objectNumbers.length));
			index = new int[w.size()];
			for (int e = 0; e < w.size(); e++) {
				index[e] = ((Integer)w.get(e)).intValue();
			}
		}

		// capture subsections
		Vector subsections = new Vector();
		for (int z = 1; z < index.length; z++) {
			int start = objectNumbers[index[z - 1]];
			int count = index[z] - index[z - 1];
			XRefSubsection subsection = new XRefSubsection(
				start,
				count);
			subsections.add(subsection);
			for (int objectNum = start; objectNum < start + count; objectNum++) {
				PdfMarker entry = (PdfMarker)entries.get(new Integer(objectNum));
				if (entry instanceof XrefEntry) {
					XrefEntry xref = (XrefEntry)entry;
					subsection.add(xref.getOffset(), xref.getGeneration());
				} else {
					IntPair intPair = (IntPair)entry;
					// free object.
					subsection.add(-intPair.getFirst(), intPair.getSecond());
				}
			}
		}

		return (XRefSubsection[])subsections.toArray(new XRefSubsection[0]);
	}

	/**
	 * Returns the last object number of entries.
	 * @return the last object number.
	 */
	public Integer getLastObjectNumber()
	{
		if (entries.isEmpty()) {
			return null;
		}
		// The TreeSet orders the Integer keys ascending, so last() is the highest object number.
		return (Integer)new TreeSet(entries.keySet()).last();
	}

	/**
	 * Returns object numbers of entries.
	 * @return the Set of object numbers.
	 */
	public Set getObjectNumbers()
	{
		// This is the map's live key view, so removing from it removes entries from this table.
		return entries.keySet();
	}

	/**
	 * Returns true if the specified object is free state.
	 * @param objectNumber the object number.
	 * @return true if the specified object is free state.
	 */
	public boolean isFree(int objectNumber)
	{
		// This is also false for object numbers that have no entry at all.
		return entries.get(new Integer(objectNumber)) instanceof IntPair;
	}

	/**
	 * Returns the XrefEntry or IntPair instance.
	 * @param objectNumber the object number.
	 * @return the XrefEntry or IntPair instance.
	 */
	public PdfMarker getEntry(int objectNumber)
	{
		return (PdfMarker)entries.get(new Integer(objectNumber));
	}

	/**
	 * Loads entries from a chain of subsections.
	 * @param subsection the first subsection of the chain.
	 */
	void loadSubsection(XRefSubsection subsection)
	{
		if (subsection == null) {
			throw new NullPointerException("subsection is null");
		}
		// The chain is followed through getNext until null; a later subsection overwrites entries
		// for object numbers already loaded.
		while (subsection != null) {
			int objectNum = subsection.getFirstObjectNumber();
			int count = subsection.getSize();
			for (int t = objectNum; t < objectNum + count; t++) {
				IntHolder openObjectFlag = new IntHolder();
				long offset = subsection.findOffset(t, subsection.getGeneration(t), openObjectFlag);
				// An offset of 0 or below is read as a free entry, mirroring the negation in
				// toSubsections.
				if (offset <= 0) {
					entries.put(new Integer(t), new IntPair((int)-offset, subsection.getGeneration(t)));
				} else {
					entries.put(new Integer(t), new XrefEntry(offset, subsection.getGeneration(t)));
				}
			}
			subsection = subsection.getNext();
		}
	}

	public void clear()
	{
		if (entries != null) {
			entries.clear();
		}
	}
}
