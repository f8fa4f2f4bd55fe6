/*
 * Holds one of four alternatives, each carried under an explicit constructed context tag: a NULL,
 * an IntegerValue, or one of two Alternative values. The setters and decode both store the choice
 * through setChoice; encode reads it back through choiceIndex and getElement. The index constants
 * run from 1 to 4 while the wire tags run from 0 to 3, so every mapping is offset by one.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceException;
import app.asn1.real.ChoiceValue;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.NullValue;
import app.asn1.real.Tag;
import java.io.IOException;

/** Choice of four context-tagged alternatives. */
public class UsageChoice extends ChoiceValue {
    /**
     * These are choice indexes, not wire tags: index 1 is sent as [0], 2 as [1], 3 as [2] and 4 as
     * [3].
     */
    public static final byte TAG_RA_VERIFIED = 1;
    public static final byte TAG_SIGNATURE = 2;
    public static final byte TAG_KEY_ENCIPHERMENT = 3;
    public static final byte TAG_KEY_AGREEMENT = 4;

    @Override
    public String typeName() {
        // Returns the alternative name for the current index, or UNDEFINED when the index matches
        // none of the four constants.
        switch (choiceIndex) {
            case TAG_RA_VERIFIED: return "raVerified";
            case TAG_SIGNATURE: return "signature";
            case TAG_KEY_ENCIPHERMENT: return "keyEncipherment";
            case TAG_KEY_AGREEMENT: return "keyAgreement";
        }
        return "UNDEFINED";
    }


    /**
     * Takes no argument; the shared NullValue.INSTANCE is stored as the element.
     */
    public void setRaVerified() {
        setChoice(TAG_RA_VERIFIED, NullValue.INSTANCE);
    }

    public void setSignature(IntegerValue value) {
        setChoice(TAG_SIGNATURE, value);
    }

    public void setKeyEncipherment(Alternative value) {
        setChoice(TAG_KEY_ENCIPHERMENT, value);
    }

    public void setKeyAgreement(Alternative value) {
        setChoice(TAG_KEY_AGREEMENT, value);
    }


    public void decode(BerDecoder dec, boolean explicitTag, int overrideLength) throws ASN1Exception, IOException {
        int contentLen = overrideLength;

        Tag tag = new Tag();
        // remember the decoder position before reading the tag (read-ahead of up to 8 bytes)
        dec.markInput(8);
        // The header read here gives both the tag that selects the alternative and the length
        // passed to its decode.
        int choiceLength = dec.readHeader(tag);
        if (tag.matches((short) 0x80, (short) 0x20, 0)) {
            // An empty element of the matching type is installed first and then decoded with
            // explicitTag true, so the inner value's own tag is read inside the context wrapper.
            setChoice(TAG_RA_VERIFIED, NullValue.INSTANCE);
            element.decode(dec, true, choiceLength);
        } else if (tag.matches((short) 0x80, (short) 0x20, 1)) {
            setChoice(TAG_SIGNATURE, new IntegerValue());
            element.decode(dec, true, choiceLength);
        } else if (tag.matches((short) 0x80, (short) 0x20, 2)) {
            setChoice(TAG_KEY_ENCIPHERMENT, new Alternative());
            element.decode(dec, true, choiceLength);
        } else if (tag.matches((short) 0x80, (short) 0x20, 3)) {
            setChoice(TAG_KEY_AGREEMENT, new Alternative());
            element.decode(dec, true, choiceLength);
        } else {
            // Any tag outside constructed context [0] to [3] throws ChoiceException with the tag
            // that was read.
            throw new ChoiceException(dec, tag);
        }

    }

    /**
     * Each case casts the element to the type its setter and decode install, encodes that element
     * with its own tag, and then writes the context header around it using the returned length.
     * For example, index 3 is read back as Alternative and wrapped in [2].
     */
    public int encode(EncodeBuffer enc, boolean explicitTag) throws ASN1Exception {
        int totalLen = 0;
        switch(choiceIndex) {
            case TAG_RA_VERIFIED: {
                NullValue value = (NullValue) getElement();
                int first_length = value.encode(enc, true);
                totalLen += first_length;
                totalLen += enc.writeHeader((short) 0x80, (short) 0x20, 0, first_length);
                break;
            }
            case TAG_SIGNATURE: {
                IntegerValue value = (IntegerValue) getElement();
                int first_length = value.encode(enc, true);
                totalLen += first_length;
                totalLen += enc.writeHeader((short) 0x80, (short) 0x20, 1, first_length);
                break;
            }
            case TAG_KEY_ENCIPHERMENT: {
                Alternative value = (Alternative) getElement();
                int first_length = value.encode(enc, true);
                totalLen += first_length;
                totalLen += enc.writeHeader((short) 0x80, (short) 0x20, 2, first_length);
                break;
            }
            case TAG_KEY_AGREEMENT: {
                Alternative value = (Alternative) getElement();
                int first_length = value.encode(enc, true);
                totalLen += first_length;
                totalLen += enc.writeHeader((short) 0x80, (short) 0x20, 3, first_length);
                break;
            }
            // Reached when choiceIndex is none of the four constants, for example before any
            // alternative has been set.
            default: throw new ChoiceException();
        }

        return totalLen;
    }

}
