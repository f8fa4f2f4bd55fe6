/*
 * Two-way CHOICE that picks its alternative from the first tag it reads and writes that
 * alternative back on encode. A universal constructed tag 16 (SEQUENCE) selects TaggedFieldSet,
 * and a context-specific constructed [0] selects CompoundRecord. The choiceIndex set through
 * setChoice drives both typeName and encode. Any other tag throws ChoiceException.
 */
package app.asn1.model;

import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.ASN1Exception;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

public class ContentChoice extends ChoiceBase {
    public static final byte TAG_ENCRYPTED_VALUE = 1;
    public static final byte TAG_ENVELOPED_DATA = 2;
    public String typeName() {
        switch (choiceIndex) {
        case TAG_ENCRYPTED_VALUE:
            return "encryptedValue";
        case TAG_ENVELOPED_DATA:
            return "envelopedData";
        }
        return "UNDEFINED";
    }
    public void selectEncryptedValue(TaggedFieldSet value) {
        setChoice(TAG_ENCRYPTED_VALUE, value);
    }
    public void selectEnvelopedData(CompoundRecord value) {
        setChoice(TAG_ENVELOPED_DATA, value);
    }
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        int limit = length;
        Tag tag = new Tag();
        // read ahead to pick the alternative; the untagged SEQUENCE is decoded again from the mark
        decoder.markInput(8);
        limit = decoder.readHeader(tag);
        // For the SEQUENCE alternative, the input goes back to the mark, so the element decodes
        // with implicit true and reads the same header again itself.
        if (tag.matches((short) 0, (short) 32, 16)) {
            decoder.rewindInput();
            setChoice(TAG_ENCRYPTED_VALUE, new TaggedFieldSet());
            element.decode(decoder, true, limit);
        } else if (tag.matches((short) 128, (short) 32, 0)) {
            setChoice(TAG_ENVELOPED_DATA, new CompoundRecord());
            element.decode(decoder, true, limit);
        } else {
            throw new ChoiceException(decoder, tag);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        switch (choiceIndex) {
        case TAG_ENCRYPTED_VALUE: {
            totalLength += ((TaggedFieldSet) getElement()).encode(encoder, true);
            break;
        }
        case TAG_ENVELOPED_DATA: {
            int elementLength = ((CompoundRecord) getElement()).encode(encoder, true);
            totalLength += elementLength;
            // The [0] wrapper header is written after the element and sized by the element's full
            // encoding, including its own header.
            totalLength += encoder.writeHeader((short) 128, (short) 32, 0, elementLength);
            break;
        }
        default:
            // Reached when neither alternative has been selected, for example on a freshly built
            // instance.
            throw new ChoiceException();
        }
        return totalLength;
    }
}
