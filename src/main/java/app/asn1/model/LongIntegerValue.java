/*
 * INTEGER subtype whose decode defers unchanged to IntegerValue. Its encode writes the content
 * untagged and adds the INTEGER header only when explicit. For the value 1 this is one content
 * byte plus the header bytes 02 01, so encode returns 3 with explicit true and 1 without.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import java.io.IOException;

/**
 * INTEGER subtype; encode() writes the content and, when explicit, the
 * INTEGER tag.
 */
public class LongIntegerValue extends IntegerValue
{
	public final static int VALUE_ZERO = 0;
	public final static int VALUE_ONE = 1;

	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		super.decode(decoder, explicit, expectedLength);
	}

	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
		int subLength = super.encode(buffer, false);
		return subLength + (explicit ? buffer.writeHeader(INTEGER_TAG, subLength) : 0);
	}

	public LongIntegerValue() {
		super();
	}

	public LongIntegerValue(long content) {
		super(content);
	}
}
