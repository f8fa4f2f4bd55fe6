/*
 * Holds one of two alternatives: a SimpleSequence carried under its own universal SEQUENCE tag, or
 * a GeneralNameChoice explicitly wrapped in context-specific constructed tag [0]. decode peeks at
 * the header and picks the alternative from its tag. It rewinds only for the universal case, so
 * the SimpleSequence rereads its own header. encode writes the chosen value and adds a [0] wrapper
 * header only for the sender alternative.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceException;
import app.asn1.real.ChoiceBase;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;

import java.io.IOException;

public class ProtectionChoice extends ChoiceBase {
	
	public static final byte PUBLIC_KEY_MAC_TAG = 1;
	public static final byte SENDER_TAG = 2;
	
	/**
	 * Gets the name of the current choice option.
	 * @return the name, or "UNDEFINED" if none set
	 */
	public String typeName() {
		switch (choiceIndex) {
			case PUBLIC_KEY_MAC_TAG: return "publicKeyMAC";
			case SENDER_TAG: return "sender";
			default: return "UNDEFINED";
		}
	}
	
	/**
	 * Sets publicKeyMac option.
	 */
	public void setPublicKeyMac(SimpleSequence value) {
		setChoice(PUBLIC_KEY_MAC_TAG, value);
	}
	
	/**
	 * Sets sender option.
	 */
	public void setSender(GeneralNameChoice value) {
		setChoice(SENDER_TAG, value);
	}
	
	/**
	 * Decode this choice from BER.
	 */
	public void decode(BerDecoder decoder, boolean explHeader, int tagLen) throws ASN1Exception, IOException {
		if (explHeader) tagLen = tagLen;
		Tag tag = new Tag();
		decoder.markInput(8);
		int innerLen = decoder.readHeader(tag);
		if (tag.matches((short)0, (short)32, 16)) {
			// Going back to the mark puts the SEQUENCE header back in the input for SimpleSequence
			// to read. The [0] branch leaves its header consumed because that header is only a
			// wrapper.
			decoder.rewindInput();
			setChoice(PUBLIC_KEY_MAC_TAG, new SimpleSequence());
			element.decode(decoder, true, innerLen);
		} else if (tag.matches((short)128, (short)32, 0)) {
			setChoice(SENDER_TAG, new GeneralNameChoice());
			element.decode(decoder, true, innerLen);
		} else throw new ChoiceException(decoder, tag);
	}
	
	/**
	 * Encode this choice in BER.
	 */
	public int encode(EncodeBuffer encoder, boolean explHeader) throws ASN1Exception {
		int totalLen = 0;
		switch (choiceIndex) {
		case PUBLIC_KEY_MAC_TAG: {
			SimpleSequence simpleChoiceValue = (SimpleSequence)getElement();
			// No extra header is written here, since the SimpleSequence's own SEQUENCE tag is what
			// identifies this alternative.
			totalLen += simpleChoiceValue.encode(encoder, true);
		}	break;
		case SENDER_TAG: {
			GeneralNameChoice complexChoiceValue = (GeneralNameChoice)getElement();
			int saveLen = complexChoiceValue.encode(encoder, true);
			totalLen += saveLen;
			// The wrapper length saveLen is the full encoding of the GeneralNameChoice, including
			// its own header.
			totalLen += encoder.writeHeader((short)128, (short)32, 0, saveLen);
		}	break;
		default: throw new ChoiceException();
		}
		return totalLen;
	}
	
}//end class ProtectionChoice
