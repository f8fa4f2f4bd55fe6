/*
 * Splits bytes from a RandomAccessSource into PDF-style tokens, skipping whitespace and %
 * comments. read leaves the latest token's bytes in buffer and its length in length, and consume
 * then compares those against an expected keyword. consumeEnd instead matches a keyword directly
 * against the source and rewinds on a mismatch.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;

import java.io.IOException;

public class Tokenizer
{
	private final RandomAccessSource source;
	public int length;
	/**
	 * Tokens longer than 256 bytes are cut at that size, and the rest is read as the next token.
	 */
	public final byte[] buffer = new byte[256];

	public static final int EOF = -1;
	public static final int INVALID_TOKEN = -2;

	public Tokenizer(RandomAccessSource source)
	{
		if (source == null) {
			throw new NullPointerException("in is null");
		}
		this.source = source;
	}

	public RandomAccessSource getSource()
	{
		return source;
	}

	/**
	 * After skipping whitespace, every byte of str must follow back to back; on any mismatch the
	 * source returns to where it was, so nothing is consumed.
	 */
	public boolean consumeEnd(byte[] str) throws IOException
	{
		long startPosition = source.getPosition();
		boolean matches = false;
		try {
			int first = nextNonWhitespace();
			if ((str[0] & 0xff) != first) {
				return false;
			}
			for (int i = 1; i < str.length; i++) {
				int b = source.read();
				if (b != str[i]) {
					return false;
				}
			}
			matches = true;
			return true;
		}
		finally {
			if (!matches) {
				source.seek(startPosition);
			}
		}
	}

	private int nextNonWhitespace() throws IOException
	{
		while (true) {
			int i = source.read();
			if (i == '%') {
				skipComment();
			}
			else if (!isWhitespace(i)) {
				return i;
			}
		}
	}

	/**
	 * A CR LF pair counts as one line end; a lone CR leaves the following byte unread, and EOF
	 * simply ends the comment.
	 */
	private void skipComment() throws IOException
	{
		int i;
		do {
			i = source.read();
			if (i == Tokenizer.EOF) {
				return;
			}
		}
		while (i != '\r' && i != '\n');

		final long pos = source.getPosition();
		if (i == '\r') {
			i = source.read();
			if (i != '\n') {
				source.seek(pos);
			}
		}
	}

	public static boolean isDelimiter(int c)
	{
		switch (c) {
		case '(':
		case ')':
		case '<':
		case '>':
		case '[':
		case ']':
		case '{':
		case '}':
		case '/':
		case '%':
			return true;
		default:
			return false;
		}
	}

	public static boolean isWhitespace(int c)
	{
		switch (c) {
		case '\0':
		case '\t':
		case '\n':
		case '\f':
		case '\r':
		case ' ':
			return true;
		default:
			return false;
		}
	}

	public int read() throws IOException
	{
		int firstChar = nextNonWhitespace();
		if (firstChar == EOF) {
			return EOF;
		}
		// Position of the first byte, since nextNonWhitespace has already read past it.
		final long startPosition = source.getPosition() - 1;
		length = 1;
		buffer[0] = (byte) firstChar;
		if (isDelimiter(firstChar)) {
			// A delimiter is a one-byte token returned as its unsigned value, with the source left
			// just after it.
			return (firstChar & 0xff);
		}
		try {
			while (true) {
				if (length >= buffer.length) {
					break;
				}
				int c = source.read();
				if (c == EOF) {
					break;
				}
				if (isDelimiter(c) || isWhitespace(c)) {
					break;
				}
				buffer[length] = (byte) c;
				length++;
			}
			return INVALID_TOKEN;
		}
		finally {
			// Undoes the read-ahead of the byte that ended the token: for "obj /X" length is 3 and
			// the source is left on the space.
			source.seek(startPosition + length);
		}
	}

	public boolean consume(byte[] str)
	{
		if (str == null) {
			throw new NullPointerException("str is null");
		}
		if (length != str.length) {
			return false;
		}
		for (int i = 0; i < length; i++) {
			if (str[i] != buffer[i]) {
				return false;
			}
		}
		return true;
	}
}
