/*
 * Decodes and encodes a two-way CHOICE marked by constructed, implicit context tags [0] and [1].
 * Decoding reads the header and passes its content length to the chosen element, which decodes
 * without its own tag. Encoding reverses this: it writes the content, then a constructed context
 * header numbered choiceIndex minus 1, so FULL_NAME becomes [0].
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * CHOICE (a distribution point name):
 *  fullName [0] IMPLICIT GeneralNameSequence
 *  nameRelativeToCrlIssuer [1] IMPLICIT SetOfEntries2
 */
public class OptionalTag0Value extends ChoiceBase {

	public static final byte FULL_NAME = 1;
	public static final byte NAME_RELATIVE_TO_CRL_ISSUER = 2;

	public String typeName() {
		switch (choiceIndex) {
		case FULL_NAME: return "fullName";
		case NAME_RELATIVE_TO_CRL_ISSUER: return "nameRelativeToCRLIssuer";
		}
		return "UNDEFINED";
	}

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		Tag tag = new Tag();
		int len = decoder.readHeader(tag);

		// A primitive [0] or [1] does not match and ends in ChoiceException.
		if (tag.matches((short) 0x80, (short) 0x20, 0))
			setChoice(FULL_NAME, new GeneralNameSequence());
		else if (tag.matches((short) 0x80, (short) 0x20, 1))
			setChoice(NAME_RELATIVE_TO_CRL_ISSUER, new SetOfEntries2());
		else
			throw new ChoiceException(decoder, tag);

		element.decode(decoder, false, len);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		if (choiceIndex != FULL_NAME && choiceIndex != NAME_RELATIVE_TO_CRL_ISSUER)
			throw new ChoiceException();
		// The element writes content only; its own SEQUENCE or SET tag is replaced by the context
		// header below.
		int length = element.encode(encoder, false);
		length += encoder.writeHeader((short) 0x80, (short) 0x20, choiceIndex - 1, length);
		return length;
	}
}
