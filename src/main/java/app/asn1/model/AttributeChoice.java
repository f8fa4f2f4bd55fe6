/*
 * Holds one of two alternatives, each explicitly tagged: a SequenceOf under context-specific
 * constructed tag [0], or an Extension under [1]. The outer header wraps the alternative's own
 * complete encoding. decode reads the outer header and picks the alternative from its tag number.
 * It installs a fresh instance through setChoice and lets that instance read its own inner header.
 * encode does the reverse, writing the inner value first and the wrapping header after it. The
 * setters, typeName and encode all go through the inherited choiceIndex and element state.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceException;
import app.asn1.real.ChoiceBase;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;

import java.io.IOException;

public class AttributeChoice extends ChoiceBase {
	
	public static final byte CLAIMED_TAG = 1;
	public static final byte CERTIFIED_TAG = 2;
	
	/**
	 * Gets the name of the current choice option.
	 * @return the name, or "UNDEFINED" if none set
	 */
	public String typeName() {
		switch (choiceIndex) {
			case CLAIMED_TAG: return "claimedAttributes";
			case CERTIFIED_TAG: return "certifiedAttributes";
			default: return "UNDEFINED";
		}
	}
	
	/**
	 * Sets claimedAttributes option.
	 */
	public void setClaimedAttributes(SequenceOf value) {
		setChoice(CLAIMED_TAG, value);
	}
	
	/**
	 * Sets certifiedAttributes option.
	 */
	public void setCertifiedAttributes(Extension value) {
		setChoice(CERTIFIED_TAG, value);
	}
	
	/**
	 * Decode this choice from BER.
	 */
	public void decode(BerDecoder decoder, boolean explHeader, int tagLen) throws ASN1Exception, IOException {
		if (explHeader) tagLen = tagLen;
		Tag tag = new Tag();
		// Reading the header consumes the context tag, and there is no rewind here, because the
		// alternative's own header follows inside the wrapper.
		decoder.markInput(8);
		int innerLen = decoder.readHeader(tag);
		if (tag.matches((short)128, (short)32, 0)) {
			setChoice(CLAIMED_TAG, new SequenceOf());
			element.decode(decoder, true, innerLen);
		} else if (tag.matches((short)128, (short)32, 1)) {
			setChoice(CERTIFIED_TAG, new Extension());
			element.decode(decoder, true, innerLen);
		} else throw new ChoiceException(decoder, tag);
	}
	
	/**
	 * Encode this choice in BER.
	 */
	public int encode(EncodeBuffer encoder, boolean explHeader) throws ASN1Exception {
		int totalLen = 0;
		switch (choiceIndex) {
		case CLAIMED_TAG: {
			SequenceOf complexChoiceValue = (SequenceOf)getElement();
			int saveLen = complexChoiceValue.encode(encoder, true);
			totalLen += saveLen;
			// The wrapper's length is saveLen, which is the inner encoding's full size including
			// its own header; totalLen then also gains the wrapper header's size.
			totalLen += encoder.writeHeader((short)128, (short)32, 0, saveLen);
		}	break;
		case CERTIFIED_TAG: {
			Extension complexChoiceValue = (Extension)getElement();
			int saveLen = complexChoiceValue.encode(encoder, true);
			totalLen += saveLen;
			totalLen += encoder.writeHeader((short)128, (short)32, 1, saveLen);
		}	break;
		// Reached when no alternative has been set, so the choice cannot be encoded.
		default: throw new ChoiceException();
		}
		return totalLen;
	}
	
}//end class AttributeChoice
