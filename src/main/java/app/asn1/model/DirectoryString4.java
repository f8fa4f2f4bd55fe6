/*
 * Holds one of five character-string alternatives, each carried under its own universal tag:
 * UTF8String (12), PrintableString (19), TeletexString (20), UniversalString (28) or BMPString
 * (30). Every alternative is limited to a length of 1 to 30. decode checks that limit after
 * reading the value, and encode checks it before writing anything. decode peeks at the header,
 * picks the alternative from the tag, rewinds and hands the whole element to the chosen string
 * type. encode has no wrapper header to write, so each branch returns the string's own encoding
 * length.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.BMPString;
import app.asn1.real.AbstractStringValue;
import app.asn1.real.ChoiceException;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ConstraintException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UTF8String;
import app.asn1.real.UniversalString;

import java.io.IOException;

public class DirectoryString4 extends ChoiceBase {
	
	public static final byte UTF8_TAG = 1;
	public static final byte PRINTABLE_TAG = 2;
	public static final byte TELETEX_TAG = 3;
	public static final byte UNIVERSAL_TAG = 4;
	public static final byte BMP_TAG = 5;
	
	/**
	 * Gets the name of the current choice option.
	 * @return the name, or "UNDEFINED" if none set
	 */
	public String typeName() {
		// Maps the inherited choiceIndex back to an option name; an index that was never set falls
		// to UNDEFINED.
		switch (choiceIndex) {
			case UTF8_TAG: return "utf8String";
			case PRINTABLE_TAG: return "printableString";
			case TELETEX_TAG: return "teletexString";
			case UNIVERSAL_TAG: return "universalString";
			case BMP_TAG: return "bmpString";
			default: return "UNDEFINED";
		}
	}
	
	/**
	 * Sets utf8String option.
	 */
	public void setUtf8String(UTF8String value) {
		setChoice(UTF8_TAG, value);
	}
	
	/**
	 * Sets printableString option.
	 */
	public void setPrintableString(PrintableString value) {
		setChoice(PRINTABLE_TAG, value);
	}
	
	/**
	 * Sets teletexString option.
	 */
	public void setTeletexString(TeletexString value) {
		setChoice(TELETEX_TAG, value);
	}
	
	/**
	 * Sets universalString option.
	 */
	public void setUniversalString(UniversalString value) {
		setChoice(UNIVERSAL_TAG, value);
	}
	
	/**
	 * Sets bmpString option.
	 */
	public void setBmpString(BMPString value) {
		setChoice(BMP_TAG, value);
	}
	
	/**
	 * Decode this choice from BER.
	 */
	public void decode(BerDecoder decoder, boolean explHeader, int tagLen) throws ASN1Exception, IOException {
		if (explHeader) tagLen = tagLen;
		Tag tag = new Tag();
		// The mark lets the header just read be undone, so the chosen string type can read its own
		// tag and length.
		decoder.markInput(8);
		int innerLen = decoder.readHeader(tag);
		if (tag.matches((short)0, (short)0, 12)) {
			// The tag is universal rather than a wrapper, so the input goes back to the mark and
			// the string decodes with explHeader true.
			decoder.rewindInput();
			AbstractStringValue characterStringlValue = new UTF8String();
			setChoice(UTF8_TAG, characterStringlValue);
			element.decode(decoder, true, innerLen);
			// The check runs only after a full decode. For example, a 31-character value is read
			// completely and then throws ConstraintException reporting 31, and by then the choice
			// has already been replaced.
			if (characterStringlValue.getLength() < 1 || characterStringlValue.getLength() > 30) throw new ConstraintException(decoder, "utf8String.getLength()", characterStringlValue.getLength());
		} else if (tag.matches((short)0, (short)0, 19)) {
			decoder.rewindInput();
			AbstractStringValue characterStringlValue = new PrintableString();
			setChoice(PRINTABLE_TAG, characterStringlValue);
			element.decode(decoder, true, innerLen);
			if (characterStringlValue.getLength() < 1 || characterStringlValue.getLength() > 30) throw new ConstraintException(decoder, "printableString.getLength()", characterStringlValue.getLength());
		} else if (tag.matches((short)0, (short)0, 20)) {
			decoder.rewindInput();
			AbstractStringValue characterStringlValue = new TeletexString();
			setChoice(TELETEX_TAG, characterStringlValue);
			element.decode(decoder, true, innerLen);
			if (characterStringlValue.getLength() < 1 || characterStringlValue.getLength() > 30) throw new ConstraintException(decoder, "teletexString.getLength()", characterStringlValue.getLength());
		} else if (tag.matches((short)0, (short)0, 28)) {
			// UniversalString is held in its own variable type instead of AbstractStringValue, but
			// the flow is the same as in the other branches.
			decoder.rewindInput();
			UniversalString universalStringValue = new UniversalString();
			setChoice(UNIVERSAL_TAG, universalStringValue);
			element.decode(decoder, true, innerLen);
			if (universalStringValue.getLength() < 1 || universalStringValue.getLength() > 30) throw new ConstraintException(decoder, "universalString.getLength()", universalStringValue.getLength());
		} else if (tag.matches((short)0, (short)0, 30)) {
			decoder.rewindInput();
			AbstractStringValue characterStringlValue = new BMPString();
			setChoice(BMP_TAG, characterStringlValue);
			element.decode(decoder, true, innerLen);
			if (characterStringlValue.getLength() < 1 || characterStringlValue.getLength() > 30) throw new ConstraintException(decoder, "bmpString.getLength()", characterStringlValue.getLength());
		} else throw new ChoiceException(decoder, tag);
	}
	
	/**
	 * Encode this choice in BER.
	 */
	public int encode(EncodeBuffer encoder, boolean explHeader) throws ASN1Exception {
		int totalLen = 0;
		switch (choiceIndex) {
		case UTF8_TAG: {
			UTF8String characterStringChoiceValue = (UTF8String)getElement();
			// Checking before encode means an out-of-range value throws before any bytes reach the
			// buffer.
			if (characterStringChoiceValue.getLength() < 1 || characterStringChoiceValue.getLength() > 30) throw new ConstraintException(encoder, "utf8String.getLength()", characterStringChoiceValue.getLength());
			totalLen += characterStringChoiceValue.encode(encoder, true);
		}	break;
		case PRINTABLE_TAG: {
			PrintableString characterStringChoiceValue = (PrintableString)getElement();
			if (characterStringChoiceValue.getLength() < 1 || characterStringChoiceValue.getLength() > 30) throw new ConstraintException(encoder, "printableString.getLength()", characterStringChoiceValue.getLength());
			totalLen += characterStringChoiceValue.encode(encoder, true);
		}	break;
		case TELETEX_TAG: {
			TeletexString characterStringChoiceValue = (TeletexString)getElement();
			if (characterStringChoiceValue.getLength() < 1 || characterStringChoiceValue.getLength() > 30) throw new ConstraintException(encoder, "teletexString.getLength()", characterStringChoiceValue.getLength());
			totalLen += characterStringChoiceValue.encode(encoder, true);
		}	break;
		case UNIVERSAL_TAG: {
			UniversalString characterStringChoiceValue = (UniversalString)getElement();
			if (characterStringChoiceValue.getLength() < 1 || characterStringChoiceValue.getLength() > 30) throw new ConstraintException(encoder, "universalString.getLength()", characterStringChoiceValue.getLength());
			totalLen += characterStringChoiceValue.encode(encoder, true);
		}	break;
		case BMP_TAG: {
			BMPString characterStringChoiceValue = (BMPString)getElement();
			if (characterStringChoiceValue.getLength() < 1 || characterStringChoiceValue.getLength() > 30) throw new ConstraintException(encoder, "bmpString.getLength()", characterStringChoiceValue.getLength());
			totalLen += characterStringChoiceValue.encode(encoder, true);
		}	break;
		// No alternative selected, so there is nothing to encode.
		default: throw new ChoiceException();
		}
		return totalLen;
	}
	
}//end class DirectoryString4
