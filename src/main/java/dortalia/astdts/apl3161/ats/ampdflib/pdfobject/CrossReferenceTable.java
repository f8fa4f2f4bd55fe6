/*
 * Holds one cross-reference section of a PDF together with its trailer, and links it to the older
 * section it updates through previous. Lookups such as getEntry, findObject and getMaxObjectNumber
 * check this section first and then walk back along that chain. write emits the section either as
 * a classic xref table followed by the trailer, or as a cross-reference stream built from the
 * trailer dictionary. In both cases it ends with the startxref footer pointing at where the
 * section began.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.TreeSet;

public class CrossReferenceTable
{
	private XrefTable table;
	private Trailer trailer;
	/**
	 * Older section that this one updates; it is null for the first section, which ends every walk
	 * along the chain.
	 */
	private CrossReferenceTable previous;
	/**
	 * Stays -1 until setOffset records where the section sits in the file.
	 */
	private long offset;

	/**
	 * Chooses the output format in write; it is false by default, which gives a classic xref
	 * table.
	 */
	private boolean xrefStream;

	public CrossReferenceTable(XrefTable xrefTable, Dictionary trailerDict)
	{
		this.table = xrefTable;
		this.trailer = new Trailer(trailerDict);
		this.previous = null;
		this.offset = -1;
	}

	public void setOffset(long offset)
	{
		this.offset = offset;
	}

	public long getOffset()
	{
		return this.offset;
	}

	public Trailer getTrailerDict()
	{
		return this.trailer;
	}

	public CrossReferenceTable getPrevious()
	{
		return previous;
	}

	public void setPrevious(CrossReferenceTable value)
	{
		this.previous = value;
	}

	/**
	 * Newer sections shadow older ones: the first table along the chain that knows the object
	 * number wins, and null means no section lists it.
	 */
	public PdfMarker getEntry(int objectNumber)
	{
		PdfMarker result = this.table.getEntry(objectNumber);
		if (result != null) {
			return result;
		}
		else if (this.previous != null) {
			return this.previous.getEntry(objectNumber);
		}
		else {
			return null;
		}
	}

	/**
	 * Takes the largest last object number over the whole chain and never returns less than 0; for
	 * example a previous maximum of 7 and an empty current table give 7, and an empty chain gives
	 * 0.
	 */
	public int getMaxObjectNumber()
	{
		int prev = -1;
		if (previous != null) {
			prev = previous.getMaxObjectNumber();
		}
		int current = -1;
		if (table.getLastObjectNumber() != null) {
			current = table.getLastObjectNumber().intValue();
		}
		return Math.max(0, Math.max(prev, current));
	}

	public XrefTable getTable()
	{
		return table;
	}

	public void setTable(XrefTable value)
	{
		table = value;
	}

	/**
	 * The start position is taken before anything is written, since both formats report it in the
	 * startxref footer.
	 */
	public void write(ByteOutput out, ObjectEncryptor encryptor, ObjectState state, PdfObjectFactory fact) throws IOException, ApiException
	{
		long startOffset = out.getPosition();

		if (xrefStream) {
			// The stream gets its own object number and an entry at the start offset, so it lists
			// itself; Size is then set to that number plus one.
			PdfStream stream = fact.newStream();
			table.putEntry(stream.getObjectNumber(), new XrefEntry(startOffset, 0));
			trailer.getDelegate().putInt("Size", stream.getObjectNumber() + 1);

			// The stream dictionary is a copy of the trailer, so the trailer entries travel inside
			// the stream and no separate trailer is written on this path.
			stream.setDictionary((Dictionary) fact.copyObject(trailer.getDelegate()));

			stream.getDictionary().removeItem("Filter");
			stream.getDictionary().removeItem("DecodeParms");
			// the xref stream is written without compression or encryption
			stream.getDictionary().putName("Type", "XRef");

			// Each row is 7 bytes, a 1-byte type, a 4-byte field and a 2-byte field, which matches
			// the writes in the loop below.
			PdfArray W = fact.newArray(false);
			W.addInt(1);
			W.addInt(4);
			W.addInt(2);
			stream.getDictionary().putObject("W", W);

			// Index holds a first object number and a count for each subsection, in the order
			// toSubsections returns them.
			PdfArray index = fact.newArray(false);
			XRefSubsection[] subsections = table.toSubsections();
			for (int i = 0; i < subsections.length; i++) {
				index.addInt(subsections[i].getFirstObjectNumber());
				index.addInt(subsections[i].getSize());
			}
			stream.getDictionary().putObject("Index", index);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// Sorting the object numbers keeps the rows in ascending order; the type byte is 0 for
			// an IntPair, 1 for an XrefEntry, and 2 for any other marker, which is cast to
			// IntRange.
			Iterator it = (new TreeSet(table.getObjectNumbers())).iterator();
			while (it.hasNext()) {
				PdfMarker marker = table.getEntry(((Number) it.next()).intValue());
				if (marker instanceof IntPair) {
					IntPair obj = (IntPair) marker;
					dos.write(0);
					dos.writeInt(obj.getFirst());
					dos.writeShort(obj.getSecond());
				}
				else if (marker instanceof XrefEntry) {
					XrefEntry obj = (XrefEntry) marker;
					dos.write(1);
					// The offset is narrowed to int, and writeShort keeps only the low 16 bits of
					// the second field.
					dos.writeInt((int) obj.getOffset());
					dos.writeShort(obj.getGeneration());
				}
				else { // marker instanceof IntRange
					IntRange obj = (IntRange) marker;
					dos.write(2);
					dos.writeInt(obj.getStart());
					dos.writeShort(obj.getEnd());
				}
			}
			dos.close();

			stream.setRawData(baos.toByteArray());
			// Written with a null encryptor, so the rows are stored as the plain bytes built
			// above.
			stream.writeObject(out, null, state);
		}
		else {
			// Classic format: the xref keyword, then each subsection's own header and entries,
			// then the trailer dictionary.
			out.write("xref\r\n".getBytes());

			XRefSubsection[] subsections = table.toSubsections();
			for (int i = 0; i < subsections.length; i++) {
				subsections[i].write(out);
			}

			writeTrailer(out, encryptor, state);
		}
		writeFooter(out, startOffset);
	}

	private void writeTrailer(ByteOutput out, ObjectEncryptor encryptor, ObjectState state) throws IOException, ApiException
	{
		out.write("trailer\r\n".getBytes());
		trailer.write(out, encryptor, state);
	}

	private void writeFooter(ByteOutput out, long startXref) throws IOException, ApiException
	{
		out.write("\rstartxref\r\n".getBytes());
		out.write((startXref + "\r\n").getBytes());
		out.write("%%EOF\r\n".getBytes());
	}

	public boolean hasPrevious()
	{
		return previous != null;
	}

	/**
	 * The newest trailer holding the key wins; the result is null when no trailer on the chain has
	 * it.
	 */
	public PdfObject findObject(String key) throws IOException, ApiException
	{
		PdfObject result = null;
		Dictionary trailer = this.trailer.getDelegate();
		if (trailer.containsKey(key)) {
			result = trailer.get(key);
		}
		else if (hasPrevious()) {
			result = previous.findObject(key);
		}
		return result;
	}

	/**
	 * Only 0 and 1 are accepted; null comes back when ID is missing, is not an array, or the
	 * chosen element is not a hex string.
	 */
	public byte[] getDocumentId(int idx) throws IOException, ApiException
	{
		byte[] result = null;
		if (idx != 0 && idx != 1) {
			throw new IllegalArgumentException("doc id no is 0 or 1.");
		}

		PdfObject obj = findObject("ID");
		if (obj != null && obj.getType() == PdfObject.TYPE_ARRAY) { // array
			obj = ((PdfArray) obj).getResolved(idx);
			if (obj != null && obj.getType() == PdfObject.TYPE_HEX_STRING) { // hex string
				result = ((HexString) obj).getBytes2();
			}
		}
		return result;
	}

	public StandardEncryptDictWriter getEncryption() throws IOException, ApiException
	{
		// This trailer's own writer is preferred; otherwise the Encrypt entry is searched for
		// along the chain and wrapped only if it is a dictionary.
		StandardEncryptDictWriter result = this.trailer.getEncryption();
		if (result == null) {
			PdfObject encrypt = findObject("Encrypt");
			if (encrypt != null && encrypt.getType() == PdfObject.TYPE_DICTIONARY) { // dictionary
				result = new StandardEncryptDictWriter((Dictionary) encrypt);
			}
		}
		return result;
	}

	public boolean isXrefStream()
	{
		return xrefStream;
	}

	public void setXrefStream(boolean value)
	{
		xrefStream = value;
	}

	/**
	 * Clears the whole older chain first, then drops table and trailer, so any later call that
	 * uses them fails.
	 */
	public void clear()
	{
		if (previous != null) {
			previous.clear();
			previous = null;
		}

		if (table != null) {
			table.clear();
			table = null;
		}

		if (trailer != null) {
			trailer.clear();
			trailer = null;
		}
	}
}
