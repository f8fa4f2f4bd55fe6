/*
 * Parses PDF literal strings into raw bytes. readLiteralString reads from just after the opening
 * parenthesis up to the matching close, resolving escapes and line breaks, while matchesByte and
 * readOctalEscape peek ahead and rewind the source. parseBody wraps the bytes in a PdfString. When
 * the document is encrypted and the object has a number, it first passes the bytes through the
 * document's encryption, keyed by object and generation.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;

/**
 * Literal strings are surrounded by ()
 */
public class LiteralStringParser extends ObjectParser {

	public LiteralStringParser(PdfObjectFactory document) {
		super(document);
	}
	
	/**
	 * Consumes one byte only if it equals check; otherwise it seeks back so the source stays where
	 * it was, which also covers end of input.
	 */
	private static boolean matchesByte(RandomAccessSource source, int check) throws IOException {
		boolean bMatch = false;
		long offset = source.getPosition();
		int read = source.read();
		bMatch = (read == check);
		if (!bMatch) {
			source.seek(offset);
		}
		return bMatch;
	}
	
	/**
	 * Takes up to two more octal digits after firstChar and writes one byte: "\101" gives
	 * ((1<<3|0)<<3)|1 = 65, while "\777" gives 511, of which ByteArrayOutputStream keeps only the
	 * low eight bits, 255.
	 */
	static void readOctalEscape(RandomAccessSource source, ByteArrayOutputStream out, int firstChar) throws IOException {
		
		int[] bytes = new int[4];
		bytes[0] = firstChar; // first value is the one we already read
		bytes[1] = bytes[2] = bytes[3] = -1;
		for(int i = 1; i <= 2; i++) {
			long offset = source.getPosition();
			bytes[i] = source.read();
			if('0' <= bytes[i] && bytes[i] <= '7') {
				continue;
			}
			bytes[i] = -1;
			source.seek(offset);
			break;
		}
		int value = 0;
		for(int i = 0; bytes[i] != -1; i++) {
			value = (value << 3) | (bytes[i] - '0');
		}
		out.write(value);
	        
	}
	
	public static void readLiteralString(RandomAccessSource source, ByteArrayOutputStream buf) throws IOException {

		// Counts unescaped open parentheses so that a ')' ends the string only at depth zero;
		// "a(b)c)" yields a(b)c, and the final ')' is consumed but not written.
		int nestingLevel = 0;

		for (;;) {
			int ch = source.read();
			if (ch == -1) {
				throw new EOFException();
			}
			
			switch (ch) {
			case '(':
				++nestingLevel;
				buf.write('(');
				continue;
			case ')':
				if (nestingLevel == 0) {
					return;
				}
				--nestingLevel;
				buf.write(')');
				continue;
			case '\\':
				break;
			case '\r':
				// "\r\n" and a single '\r' both become '\n'
				matchesByte(source, '\n');
				buf.write('\n');
				continue;
			case '\n':
				buf.write('\n');
				continue;
			default:
				buf.write(ch);
				continue;
			}

			// deal with escapes
			ch = source.read();
			if (ch == -1) {
				throw new EOFException();
			}
			switch (ch) {
			case 'n':
				buf.write('\n');
				break;
			case 'r':
				buf.write('\r');
				break;
			case 't':
				buf.write('\t');
				break;
			case 'b':
				buf.write('\b');
				break;
			case 'f':
				buf.write('\f');
				break;
			// an escaped line break ('\r', '\n' or "\r\n") is ignored
			case '\r':
				if (matchesByte(source, '\n'))
				{
					break;
				}
				// fall through for a single '\r'
			case '\n':
				break;
			case '(':
				buf.write('(');
				break;
			case ')':
				buf.write(')');
				break;
			case '\\':
				buf.write('\\');
				break;
			default:
				// try octal escape stuff
				if ('0' <= ch && ch <= '7') {
					readOctalEscape(source, buf, ch);
				} else {
					// An unrecognised escape drops the backslash and keeps the character itself.
					buf.write(ch);
				}
			}
		}
	}
	
	public static byte[] readLiteralStringBytes(RandomAccessSource source) throws IOException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		readLiteralString(source, stream);
		return stream.toByteArray();
	}
	
	public PdfObject parseBody(Tokenizer tokenizer, int objectNumber, int generation) throws IOException {
		byte[] strBytes = readLiteralStringBytes(tokenizer.getSource());
		if (document.isEncrypted() && objectNumber != -1) {
			strBytes = document.getEncryption().encryptData(objectNumber, generation, strBytes);
		}
		return new PdfString(getDocument(), objectNumber, generation, strBytes);
	}
}
