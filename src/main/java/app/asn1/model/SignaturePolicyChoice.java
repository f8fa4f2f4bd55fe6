/*
 * Represents a choice between an implied policy, encoded as NULL, and an explicit policy
 * identifier, encoded as a SEQUENCE. decode peeks at the next header, picks the alternative by its
 * universal tag, rewinds, and lets that type decode its whole encoding. encode writes whichever
 * element choiceIndex selects, with that element's own tag.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.ChoiceBase;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;

import java.io.IOException;

public class SignaturePolicyChoice extends ChoiceBase {
    // Tag values for the alternatives
    public static final byte IMPLIED_TAG = 1;
    public static final byte POLICY_ID_TAG = 2;

    public String typeName() {
        switch (choiceIndex) {
            case IMPLIED_TAG:
                return "signaturePolicyImplied";
            case POLICY_ID_TAG:
                return "signaturePolicyId";
            default:
                return "UNDEFINED";
        }
    }

    public void setImplied(NullAlternative aImplied) {
        setChoice(IMPLIED_TAG, aImplied);
    }

    public void setPolicyId(ThreeFieldSequence2 aPolicyId) {
        setChoice(POLICY_ID_TAG, aPolicyId);
    }

    public void decode(BerDecoder decoder, boolean implicit, int expLen)
            throws ASN1Exception, IOException {
        NullAlternative e_implied;
        ThreeFieldSequence2 e_policyId;

        Tag ber_tag = new Tag();
        int l = expLen;
        // The mark lets the header read below be undone, so the chosen type sees its own tag.
        decoder.markInput(8);
        l = decoder.readHeader(ber_tag);
        // Universal primitive tag 5 is NULL, which selects the implied policy.
        if (ber_tag.matches((short) 0, (short) 0, 5)) {
            decoder.rewindInput();
            e_implied = new NullAlternative();
            setChoice(IMPLIED_TAG, e_implied);
            element.decode(decoder, true, l);
        } else if (ber_tag.matches((short) 0, (short) 32, 16)) {
            // Constructed universal tag 16 is SEQUENCE. A primitive form of tag 16 does not match
            // and reaches the ChoiceException below.
            decoder.rewindInput();
            e_policyId = new ThreeFieldSequence2();
            setChoice(POLICY_ID_TAG, e_policyId);
            element.decode(decoder, true, l);
        } else {
            // Any other tag, for example an OCTET STRING, rejects the whole choice.
            throw new ChoiceException(decoder, ber_tag);
        }

    }

    public int encode(EncodeBuffer buffer, boolean implicit)
            throws ASN1Exception {
        NullAlternative e_implied;
        ThreeFieldSequence2 e_policyId;

        int l = 0;
        // implicit is ignored; each alternative writes its own universal header.
        switch (choiceIndex) {
            case IMPLIED_TAG:
                e_implied = (NullAlternative) getElement();
                l += e_implied.encode(buffer, true);
                break;
            case POLICY_ID_TAG:
                e_policyId = (ThreeFieldSequence2) getElement();
                l += e_policyId.encode(buffer, true);
                break;
            default:
                // Thrown when no alternative has been set; nothing has been written to the buffer.
                throw new ChoiceException();
        }
        return l;

    }
}
