package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import java.io.IOException;

/**
 * Parser for the cross-reference tables.
 *
 */
public class XrefParser
{
	private static final int BUFFER_SIZE = 100;

	private int entryLimit = BUFFER_SIZE;

	/** 'xref' keyword */
	private static final byte[] XREF_KEYWORD = "xref".getBytes();

	/**
	 * Skips to the end of the current line, allowing only whitespace
	 * or a comment before it.
	 */
	static void skipToLineEnd(
		RandomAccessSource in)
		throws
		ApiException,
		IOException
	{
		// The line ends after LF, CR or CRLF, or at end of input. Before a '%' only whitespace is
		// allowed, and after it any character is.
		int c;
		boolean hadPound = false;
		while (true) {
			c = in.read();
			if (c == -1) {
				return;
			} else if (c == '\n') {
				return;
			} else if (c == '\r') {
				// After a CR the next byte is peeked and, unless it is LF, the position is
				// restored so a lone CR ends the line without consuming the following byte.
				long position = in.getPosition();
				if (in.read() != '\n') {
					in.seek(position);
				}
				return;
			}

			if (c == '%') {
				hadPound = true;
			}
			if ((!Tokenizer.isWhitespace(c)) && !hadPound) {
				throw new ApiException(
					554,
					"unexpected char: " + (char)c);
			}
		}
	}

	protected void findXrefSection(
		long startxref,
		RandomAccessSource in)
		throws
		ApiException,
		IOException
	{
		in.seek(startxref);
		Tokenizer st = new Tokenizer(in);
		// The first token at startxref must be the xref keyword, otherwise ApiException 554 is
		// thrown.
		if ((st.read() != -2) || (!st.consume(XrefParser.XREF_KEYWORD))) {
			throw new ApiException(
				554,
				"Could not find cross-reference section.");
		}
		skipToLineEnd(in);
	}

	/**
	 * read Xref table at particular position.
	 * @param offset Xref table position.
	 * @param in input source.
	 * @return Xref table.
	 */
	public XrefTable readXrefTable(long offset,
						RandomAccessSource in)
								throws
								ApiException,
								IOException
	{

		findXrefSection(offset, in);
		XrefTable xrefTable = new XrefTable();

		// read subsection
		while (true) {
			// save stream position for a rewind when no subsection follows
			long sectionPosition = in.getPosition();

			int startXref = 0;
			int endXref = 0;

			boolean validXrefs = true;
			// A subsection header is two integers: the first object number and the entry count.
			// Example: "0 6" covers objects 0 to 5.
			Tokenizer st = new Tokenizer(in);
			if (st.read() == -2) {
				try {
					startXref = NumberParser.parseInt(st.buffer, st.length);
				} catch (NumberFormatException ne) {
					validXrefs = false;
				}

				if (validXrefs && st.read() == -2) {
					try {
						endXref = NumberParser.parseInt(st.buffer, st.length);
					} catch (NumberFormatException ne) {
						validXrefs = false;
					}
					if (validXrefs) {
						skipToLineEnd(in);
					}
				} else {
					validXrefs = false;
				}
			} else {
				validXrefs = false;
			}

			// Any line that does not parse as a header, such as the trailer keyword, ends the
			// table, and the stream is left at its start.
			if (!validXrefs) {
				// this was not a valid subsection header,
				// so rewind the stream to the beginning of the entry
				in.seek(sectionPosition);

				break;
			}

			for (int i = startXref; i < startXref + endXref; i++) {
				// each entry is 20 bytes: 10-digit offset, space, 5-digit generation,
				// space, type and a two-byte end of line
				byte[] line = new byte[20];
				// A single read must return all 20 bytes; a short read counts as a malformed
				// table.
				int bytesRead = in.read(line);
				if (bytesRead != 20) {
					throw new ApiException(
						554,
						"Could not read cross-reference entry fully.");
				}
				String e = new String(line);

				// detect malformed entries
				if (!isDigits(e.substring(0, 10))) {
					throw new ApiException(
						554,
						"Detected malformed cross-reference entry: "
							+ e);

				}
				if (e.charAt(10) != ' ') {
					throw new ApiException(
						554,
						"Detected malformed cross-reference entry: "
							+ e);
				}
				if (!isDigits(e.substring(11, 16))) {
					throw new ApiException(
						554,
						"Detected malformed cross-reference entry: "
							+ e);
				}
				// Byte 16 must be a space and byte 17 'n' (in use) or 'f' (free).
				String statusStr = e.substring(16, 18);
				if (!statusStr.equals(" n") && !statusStr.equals(" f")) {
					throw new ApiException(
						554,
						"Detected malformed cross-reference entry: "
							+ e);
				}
				// Only CRLF, space-CR or space-LF is accepted as the two-byte line end.
				String append = e.substring(18);
				if (!append.equals("\r\n") && !append.equals(" \r") && !append.equals(" \n")) {
					throw new ApiException(
						554,
						"Detected malformed cross-reference entry: "
							+ e);
				}

				// Ten digits can reach 9999999999, which exceeds int, so the offset is parsed as a
				// long.
				long lastptr = Long.parseLong(e.substring(0, 10));
				int lastgen = Integer.parseInt(e.substring(11, 16));

				if (e.charAt(17) == 'n') {
					xrefTable.putEntry(i, new XrefEntry(lastptr, lastgen));
				} else {
					// Free entries are stored as IntPair, with the ten-digit field narrowed to
					// int.
					xrefTable.putEntry(i, new IntPair((int)lastptr, lastgen));
				}
			}
		}

		return xrefTable;
	}

	/**
	 * Returns true for an empty string.
	 */
	private static boolean isDigits(String s)
	{
		for (int k = 0; k < s.length(); k++) {
			if ('0' <= s.charAt(k) && s.charAt(k) <= '9') {
				// OK
			} else {
				return false;
			}
		}
		return true;
	}
}
