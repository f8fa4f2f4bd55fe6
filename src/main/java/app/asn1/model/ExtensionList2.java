/*
 * Decodes and encodes a SEQUENCE of one to six PrintableString lines, each one to 30 characters
 * long. Each line is checked as soon as it is read, and the count once the SEQUENCE is used up.
 * Encoding checks the count before writing anything, and checks each line just before it is
 * written.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.PrintableString;
import app.asn1.real.RangeException;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * SEQUENCE SIZE (1..6) OF PrintableString (SIZE (1..30)) (the lines of a
 * postal address).
 */
public class ExtensionList2 extends Asn1Type {

	public PrintableString[] elements;

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SEQUENCE);

		List<PrintableString> list = new LinkedList<PrintableString>();
		ElementIterator iter = new ElementIterator(decoder, length);
		while (!iter.atEnd()) {
			PrintableString element = new PrintableString();
			element.decode(decoder, true, 0);
			if (element.getLength() < 1 || element.getLength() > 30)
				throw new RangeException(decoder, "elements[i].getLength()", element.getLength());
			list.add(element);
		}
		elements = new PrintableString[list.size()];
		list.toArray(elements);
		// The count is known only after the loop, so a seven-line SEQUENCE is fully decoded before
		// it is refused.
		if (elements.length < 1 || elements.length > 6)
			throw new RangeException(decoder, "elements.length", elements.length);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		int length = 0;
		if (elements.length < 1 || elements.length > 6)
			throw new RangeException(encoder, "elements.length", elements.length);
		// Writing from the last line back keeps the lines in their original order in the output,
		// because each write goes in front of the previous one.
		for (int i = elements.length - 1; i >= 0; i--) {
			if (elements[i].getLength() < 1 || elements[i].getLength() > 30)
				throw new RangeException(encoder, "elements[i].getLength()", elements[i].getLength());
			length += elements[i].encode(encoder, true);
		}

		if (explicit)
			length += encoder.writeHeader(Tag.SEQUENCE, length);
		return length;
	}

	public ExtensionList2() {
		elements = null;
	}
}
