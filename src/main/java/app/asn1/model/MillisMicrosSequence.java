/*
 * Encodes and decodes a SEQUENCE of up to three optional integers in fixed order: an untagged
 * INTEGER, then an implicit [0], then an implicit [1]. decode clears the fields, tests each tag in
 * turn and leaves absent fields null. encode writes the fields that are present in reverse order
 * and ends with the SEQUENCE header when explicit. The two tagged values must not exceed 999 on
 * either path.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ConstraintException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.IntegerValue;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * SEQUENCE of optional seconds, optional milliseconds [0] and optional
 * microseconds [1].  Milliseconds and microseconds are implicitly tagged and
 * may not exceed 999.
 */
public class MillisMicrosSequence extends Asn1Type
{
	public IntegerValue secondsField;
	public IntegerValue millisField;
	public IntegerValue microsField;

	public void clearTimeFields() {
		secondsField = null;
		millisField = null;
		microsField = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		int totalLength = explicit ? readTagLength(decoder, Tag.SEQUENCE) : expectedLength;
		clearTimeFields();
		ElementIterator iterator = new ElementIterator(decoder, totalLength);
		BerLength subLength = new BerLength();
		// Universal tag 2 is INTEGER; if the first element is not one, secondsField stays null and
		// the next test runs.
		if (iterator.matchTag((short) 0, (short) 0, 2, subLength, false)) {
			secondsField = new IntegerValue();
			secondsField.decode(decoder, true, subLength.value);
		}
		// Class 128 with number 0 is context-specific [0]; decoding with explicit false reads only
		// the content, because this tag takes the place of the INTEGER tag.
		if (iterator.matchTag((short) 128, (short) 0, 0, subLength, true)) {
			millisField = new IntegerValue();
			millisField.decode(decoder, false, subLength.value);
			// Only the upper limit is tested here: 999 passes and 1000 throws.
			if (!(millisField.value <= 999))
				throw new ConstraintException(decoder, "millis.value", millisField.value);
		}
		if (iterator.matchTag((short) 128, (short) 0, 1, subLength, true)) {
			microsField = new IntegerValue();
			microsField.decode(decoder, false, subLength.value);
			if (!(microsField.value <= 999))
				throw new ConstraintException(decoder, "micros.value", microsField.value);
		}
	}

	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
		int totalLength = 0;
		if (microsField != null) {
			if (!(microsField.value <= 999))
				throw new ConstraintException(buffer, "micros.value", microsField.value);
			// Content is written without the INTEGER tag and is then covered by a primitive
			// context-specific header; for a micros value of 5 the result is the bytes 81 01 05.
			int subLength = microsField.encode(buffer, false);
			totalLength += subLength + buffer.writeHeader((short) 128, (short) 0, 1, subLength);
		}
		if (millisField != null) {
			if (!(millisField.value <= 999))
				throw new ConstraintException(buffer, "millis.value", millisField.value);
			int subLength = millisField.encode(buffer, false);
			totalLength += subLength + buffer.writeHeader((short) 128, (short) 0, 0, subLength);
		}
		// Seconds keeps its INTEGER tag and is written last, the reverse of its place in decode.
		if (secondsField != null)
			totalLength += secondsField.encode(buffer, true);
		return totalLength + (explicit ? buffer.writeHeader(Tag.SEQUENCE, totalLength) : 0);
	}

	public MillisMicrosSequence() {
		super();
	}

	public MillisMicrosSequence(IntegerValue timestampSecs, IntegerValue timestampMillis, IntegerValue timestampMicros) {
		secondsField = timestampSecs;
		millisField = timestampMillis;
		microsField = timestampMicros;
	}

	/**
	 * All three fields are set here, so every value is encoded; the IntegerValue constructor with
	 * nulls leaves fields out.
	 */
	public MillisMicrosSequence(long timestampSecs, long timestampMillis, long timestampMicros) {
		secondsField = new IntegerValue(timestampSecs);
		millisField = new IntegerValue(timestampMillis);
		microsField = new IntegerValue(timestampMicros);
	}
}
