/*
 * Restricts an IA5String to 1 to 128 characters. decode checks the length after the parent has
 * read the value, and encode checks it before anything is written. encode writes the content
 * untagged through the parent and adds this type's own header only when explicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.IA5String;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintException;
import app.asn1.real.EncodeBuffer;
import java.io.IOException;

/**
 * String whose length must be between 1 and 128.  The length is checked
 * after decoding and before encoding.
 */
public class ContentOctets extends IA5String
{
	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		super.decode(decoder, explicit, expectedLength);
		// An empty string (length 0) or one of 129 characters fails, and by then the input has
		// already been consumed.
		if (!(getLength() >= 1 && getLength() <= 128))
			throw new ConstraintException(decoder, "getLength()", getLength());
	}

	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
		if (!(getLength() >= 1 && getLength() <= 128))
			throw new ConstraintException(buffer, "getLength()", getLength());
		// Passing false keeps the parent from writing a header, so the header below is written
		// once and only when explicit.
		int subLength = super.encode(buffer, false);
		return subLength + (explicit ? buffer.writeHeader(TAG, subLength) : 0);
	}

	public ContentOctets() {
		super();
	}

	public ContentOctets(String content) {
		super(content);
	}
}
