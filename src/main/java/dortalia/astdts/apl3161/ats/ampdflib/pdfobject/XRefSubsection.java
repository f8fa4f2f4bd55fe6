/*
 * Holds the entries of one cross-reference subsection, a run of consecutive object numbers
 * starting at firstObjectNumber, as parallel offset and generation arrays that add fills in order.
 * Subsections can be linked in ascending order through next and previous, and findOffset,
 * maxObjectNumber and countEntries walk that list. write prints the run in classic xref layout
 * with zero-padded 10-digit offsets and 5-digit generations.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.image.IntHolder;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;

import java.io.IOException;

public class XRefSubsection
{
	private final int limit = 30;
	private final int firstObjectNumber;
	private int count;
	/**
	 * Offsets and generations share the index objectNumber minus firstObjectNumber; their length
	 * is the subsection size.
	 */
	private long[] offsets;
	private int[] generations;
	private XRefSubsection next;
	private XRefSubsection previous;
	/**
	 * Scratch buffers reused by formatNumber; each result is copied out by toString.
	 */
	private StringBuffer buffer5 = new StringBuffer("12345");
	private StringBuffer buffer10 = new StringBuffer("1234567890");

	public XRefSubsection(int objectNumber, int size)
	{
		if (objectNumber < 0) {
			throw new IllegalArgumentException(
					"The first object number for cross-reference subsection is negative.");
		}
		this.count = 0;
		this.firstObjectNumber = objectNumber;
		this.offsets = new long[size];
		this.generations = new int[size];
	}

	/**
	 * Entries go in object-number order; count marks the next free slot, and adding to a full
	 * subsection throws.
	 */
	public void add(long anOffset, int aGeneration)
	{
		if (count >= offsets.length) {
			throw new IllegalArgumentException("cant add the address any more!");
		}
		offsets[count] = anOffset;
		generations[count] = aGeneration;
		count++;
		return;
	}

	/**
	 * Object number 0 always gives -1, as does a number that no linked subsection covers;
	 * outGeneration, when given, receives the stored generation.
	 */
	long findOffset(int objectNumber, int generation, IntHolder outGeneration)
	{
		if (objectNumber == 0) {
			return -1L;
		}
		if (matches(objectNumber, generation)) {
			if (outGeneration != null) {
				outGeneration.setValue(generations[objectNumber - firstObjectNumber]);
			}
			return offsets[objectNumber - firstObjectNumber];
		}
		else if (next != null) {
			return next.findOffset(objectNumber, generation, outGeneration);
		}
		else {
			return -1L;
		}
	}

	/**
	 * True when the number lies in firstObjectNumber to firstObjectNumber + size - 1 and, unless
	 * the generation is -1, the stored generation matches.
	 */
	private boolean matches(int objectNumber, int generation)
	{
		if (objectNumber < firstObjectNumber
				|| objectNumber > firstObjectNumber + offsets.length - 1) {
			return false;
		}
		else {
			// a generation of -1 matches any generation
			return (generation == -1 || generations[objectNumber - firstObjectNumber] == generation);
		}
	}

	/**
	 * A subsection starting right after this one's last number is merged into these arrays, so 10
	 * to 14 plus a size-5 run starting at 15 gives size 10 covering 10 to 19. Any other subsection
	 * is linked in ascending order along next or previous, and an equal start throws. The new head
	 * is returned when sec goes before the current head; otherwise the result is null.
	 */
	private XRefSubsection attach(XRefSubsection sec)
	{
		XRefSubsection result = null;
		int last = firstObjectNumber + getSize();
		if (sec.getFirstObjectNumber() == last) {
			int newsize = getSize() + sec.getSize();
			long[] longs = new long[newsize];
			System.arraycopy(offsets, 0, longs, 0, offsets.length);
			long[] longs2 = sec.offsets;
			System.arraycopy(longs2, 0, longs, offsets.length, sec.getSize());
			offsets = longs;
			int[] ints = new int[newsize];
			System.arraycopy(generations, 0, ints, 0, generations.length);
			int[] ints2 = sec.generations;
			System.arraycopy(ints2, 0, ints, generations.length, sec.getSize());
			generations = ints;
		}
		else if (sec.getFirstObjectNumber() > firstObjectNumber) {
			if (next == null) {
				next = sec;
				sec.previous = this;
			}
			else {
				next.attach(sec);
			}
		}
		else if (sec.getFirstObjectNumber() >= firstObjectNumber) {
			throw new IllegalArgumentException("same node exists.");
		}
		else {
			if (previous == null) {
				result = sec;
				sec.attach(this);
			}
			else {
				previous.attach(sec);
			}
		}
		return result;
	}

	/**
	 * Largest object number covered by this subsection or any later one; a first number of 10 with
	 * size 5 gives 14.
	 */
	private int maxObjectNumber()
	{
		int nextMax = 0;
		if (next != null) {
			nextMax = next.maxObjectNumber();
		}
		int cur = firstObjectNumber + offsets.length - 1;
		if (cur > nextMax) {
			nextMax = cur;
		}
		return nextMax;
	}

	public int getSize()
	{
		return offsets.length;
	}

	public int getFirstObjectNumber()
	{
		return firstObjectNumber;
	}

	/**
	 * @return Returns the next.
	 */
	XRefSubsection getNext()
	{
		return next;
	}

	int getGeneration(int objectNumber)
	{
		if (0 <= objectNumber - firstObjectNumber && objectNumber - firstObjectNumber < offsets.length) {
			return generations[objectNumber - firstObjectNumber];
		}
		else {
			throw new IndexOutOfBoundsException("illegal object number: object=" + objectNumber + ", PDXRefSubSection={firstObjectNumber=" + firstObjectNumber + ", size=" + offsets.length + "}");
		}
	}

	private int countEntries()
	{
		int total = getSize();
		if (next != null) {
			total = total + next.countEntries();
		}
		return total;
	}

	/**
	 * Left-pads with zeros to 5 or 10 characters, so 42 at length 5 gives 00042; a value wider
	 * than the field keeps only its leading digits.
	 */
	private String formatNumber(int value, int length) {
		String toWrite = Integer.toString(value);

		StringBuffer sb = null;
		switch (length) {
		case 5:
			sb = buffer5;
			break;
		case 10:
			sb = buffer10;
			break;
		default:
			throw new UnsupportedOperationException("unsupported length");
		}

		int count = 0;
		final int pad = length - toWrite.length();
		for (int i = 0; i < length; i++) {
			if (i < pad) {
				sb.setCharAt(i, '0');
			}
			else {
				sb.setCharAt(i, toWrite.charAt(count));
				count++;
			}
		}
		return sb.toString();
	}


	void write(ByteOutput out) throws IOException {
		final String start = Integer.toString(getFirstObjectNumber());
		final String end = Integer.toString(getSize());

		// The header line ends with a bare carriage return, while each entry line ends with CR LF.
		out.write((start + ' ' + end + "\r").getBytes());

		getSize();
		final String in_use = " n\r\n";
		final String free = " f\r\n";
		for (int i = 0; i < offsets.length; i++) {
			long offset = offsets[i];
			String s;
			// Offsets of zero or below mark free entries and are written negated, so -7 prints as
			// 0000000007 with f.
			if (offsets[i] <= 0) {
				s = free;
				offset *= -1;
			}
			else {
				s = in_use;
			}
			final String number = formatNumber((int) offset, 10);

			final String genStr = formatNumber(generations[i], 5);
			out.write((number + ' ' + genStr + s).getBytes());
		}
	}
}
