/*
 * Decodes and encodes a CHOICE among five string types, each limited to 1 to 128 characters.
 * decode peeks at the next header and picks the alternative whose universal tag matches. It stores
 * a new instance through setChoice and lets that instance decode itself. encode dispatches on
 * choiceIndex, casts the stored element back to its type, checks the size and writes it with its
 * own tag. The choice adds no tag of its own, so the alternative's tag alone shows a reader which
 * one was sent.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.BMPString;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.ConstraintException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UTF8String;
import app.asn1.real.UniversalString;
import java.io.IOException;

/**
 * DirectoryString CHOICE:
 *   utf8String        UTF8String(SIZE (1..128)),         (1)
 *   printableString   PrintableString(SIZE (1..128)),    (2)
 *   teletexString     TeletexString(SIZE (1..128)),      (3)
 *   universalString   UniversalString(SIZE (1..128)),    (4)
 *   bmpString         BMPString(SIZE (1..128))           (5)
 */
public class DirectoryString5 extends ChoiceBase
{
	/**
	 * These are choice indexes kept in choiceIndex, not BER tags; the wire tags are the universal
	 * numbers 12, 19, 20, 28 and 30 tested in decode.
	 */
	public static final byte UTF8_STRING_TAG = 1;
	public static final byte PRINTABLE_STRING_TAG = 2;
	public static final byte TELETEX_STRING_TAG = 3;
	public static final byte UNIVERSAL_STRING_TAG = 4;
	public static final byte BMP_STRING_TAG = 5;


	/**
	 * Any index outside 1 to 5, including a choice that was never set, gives UNDEFINED.
	 */
	public String typeName() {
		switch(choiceIndex) {
		case 1: return "utf8String";
		case 2: return "printableString";
		case 3: return "teletexString";
		case 4: return "universalString";
		case 5: return "bmpString";
		default: return "UNDEFINED";
		}
	}

	/**
	 * Each setter stores the element with its index and runs no size check; the check happens only
	 * in encode.
	 */
	public void setUtf8String(UTF8String utf_8String) {
		setChoice(UTF8_STRING_TAG, utf_8String);
	}

	public void setPrintableString(PrintableString printableString) {
		setChoice(PRINTABLE_STRING_TAG, printableString);
	}

	public void setTeletexString(TeletexString teletexString) {
		setChoice(TELETEX_STRING_TAG, teletexString);
	}

	public void setUniversalString(UniversalString universalString) {
		setChoice(UNIVERSAL_STRING_TAG, universalString);
	}

	public void setBmpString(BMPString bmpString) {
		setChoice(BMP_STRING_TAG, bmpString);
	}

	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		int totalLength = expectedLength;
		Tag nextTag = new Tag();
		// The mark lets the header read below be undone, because the chosen alternative decodes
		// with explicit true and reads the same header again.
		decoder.markInput(8);
		// readHeader fills nextTag and returns the content length, which is handed on to the
		// chosen alternative.
		int subLength = decoder.readHeader(nextTag);
		// Universal tag 12 is UTF8String; the later branches test 19 PrintableString, 20
		// TeletexString, 28 UniversalString and 30 BMPString, each in primitive form.
		if (nextTag.matches((short) 0, (short) 0, 12)) {
			decoder.rewindInput();
			UTF8String utf8String = new UTF8String();
			// setChoice runs before decoding so that element refers to the new instance; if
			// decoding or the size check throws, that instance stays the current choice.
			setChoice(UTF8_STRING_TAG, utf8String);
			element.decode(decoder, true, subLength);
			// For example, 0 or 129 characters throws ConstraintException, while 1 and 128 pass.
			if (!(utf8String.getLength() >= 1 && utf8String.getLength() <= 128))
				throw new ConstraintException(decoder, "utf8String.getLength()", utf8String.getLength());
		} else if (nextTag.matches((short) 0, (short) 0, 19)) {
			decoder.rewindInput();
			PrintableString printableString = new PrintableString();
			setChoice(PRINTABLE_STRING_TAG, printableString);
			element.decode(decoder, true, subLength);
			if (!(printableString.getLength() >= 1 && printableString.getLength() <= 128))
				throw new ConstraintException(decoder, "printableString.getLength()", printableString.getLength());
		} else if (nextTag.matches((short) 0, (short) 0, 20)) {
			decoder.rewindInput();
			TeletexString teletexString = new TeletexString();
			setChoice(TELETEX_STRING_TAG, teletexString);
			element.decode(decoder, true, subLength);
			if (!(teletexString.getLength() >= 1 && teletexString.getLength() <= 128))
				throw new ConstraintException(decoder, "teletexString.getLength()", teletexString.getLength());
		} else if (nextTag.matches((short) 0, (short) 0, 28)) {
			decoder.rewindInput();
			UniversalString universalString = new UniversalString();
			setChoice(UNIVERSAL_STRING_TAG, universalString);
			element.decode(decoder, true, subLength);
			if (!(universalString.getLength() >= 1 && universalString.getLength() <= 128))
				throw new ConstraintException(decoder, "universalString.getLength()", universalString.getLength());
		} else if (nextTag.matches((short) 0, (short) 0, 30)) {
			decoder.rewindInput();
			BMPString bmpString = new BMPString();
			setChoice(BMP_STRING_TAG, bmpString);
			element.decode(decoder, true, subLength);
			if (!(bmpString.getLength() >= 1 && bmpString.getLength() <= 128))
				throw new ConstraintException(decoder, "bmpString.getLength()", bmpString.getLength());
		} else {
			// Any other tag ends here, including one with a matching number but constructed form
			// or a non-universal class.
			throw new ChoiceException(decoder, nextTag);
		}
	}

	/**
	 * No outer header is written, even when explicit is true; the returned length is the
	 * alternative's full encoding including its own header.
	 */
	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
		int totalLength = 0;
		// Dispatch uses the index constants, so choiceIndex must have been set by a setter or by
		// decode; otherwise ChoiceException is thrown.
		switch (choiceIndex) {
		case UTF8_STRING_TAG:
			// The cast relies on the setter for this index having stored the matching type.
			UTF8String utf_8String = (UTF8String)getElement();
			if (!(utf_8String.getLength() >= 1 && utf_8String.getLength() <= 128))
				throw new ConstraintException(buffer, "utf8String.getLength()", utf_8String.getLength());
			totalLength += utf_8String.encode(buffer, true);
			break;
		case PRINTABLE_STRING_TAG:
			PrintableString printableString = (PrintableString)getElement();
			if (!(printableString.getLength() >= 1 && printableString.getLength() <= 128))
				throw new ConstraintException(buffer, "printableString.getLength()", printableString.getLength());
			totalLength += printableString.encode(buffer, true);
			break;
		case TELETEX_STRING_TAG:
			TeletexString teletexString = (TeletexString)getElement();
			if (!(teletexString.getLength() >= 1 && teletexString.getLength() <= 128))
				throw new ConstraintException(buffer, "teletexString.getLength()", teletexString.getLength());
			totalLength += teletexString.encode(buffer, true);
			break;
		case UNIVERSAL_STRING_TAG:
			UniversalString universalString = (UniversalString)getElement();
			if (!(universalString.getLength() >= 1 && universalString.getLength() <= 128))
				throw new ConstraintException(buffer, "universalString.getLength()", universalString.getLength());
			totalLength += universalString.encode(buffer, true);
			break;
		case BMP_STRING_TAG:
			BMPString bmpString = (BMPString)getElement();
			if (!(bmpString.getLength() >= 1 && bmpString.getLength() <= 128))
				throw new ConstraintException(buffer, "bmpString.getLength()", bmpString.getLength());
			totalLength += bmpString.encode(buffer, true);
			break;
		default:
			throw new ChoiceException();
		}
		return totalLength;
	}
}
