/*
 * CHOICE between UTCTime and GeneralizedTime. decode peeks at the next header to choose an
 * alternative, stores a fresh element through setChoice and lets that element decode the whole
 * value. encode casts the stored element back according to choiceIndex and writes it with its own
 * tag.
 */
package app.asn1.model;

import java.io.IOException;

public class TimeChoice
    extends app.asn1.real.ChoiceBase
{
    public static final byte UTC_TIME = 1;
    public static final byte GENERALIZED_TIME = 2;

    /**
     * Any choiceIndex other than 1 or 2, including an unset choice, yields "UNDEFINED".
     */
    public String typeName() {
        switch (choiceIndex) {
            case UTC_TIME:
                return "utcTime";
            case GENERALIZED_TIME:
                return "generalTime";
            default:
                return "UNDEFINED";
        }
    }

    public void setUtcTime(app.asn1.real.UTCTime val) {
        setChoice(UTC_TIME, val);
    }

    public void setGeneralTime(app.asn1.real.GeneralizedTime val) {
        setChoice(GENERALIZED_TIME, val);
    }

    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        app.asn1.real.Tag tag = new app.asn1.real.Tag();
        // Peek at the tag, then rewind so the chosen alternative reads it again.
        ber.markInput(8);
    
        len = ber.readHeader(tag);
    
        // Universal primitive tag 23 is UTCTime and tag 24 is GeneralizedTime.
        if (tag.matches((short)0, (short)0, 23)) {
            ber.rewindInput();
            setChoice(UTC_TIME, new app.asn1.real.UTCTime(true));
            element.decode(ber, true, len);
        }
        else if (tag.matches((short)0, (short)0, 24)) {
            ber.rewindInput();
            setChoice(GENERALIZED_TIME, new app.asn1.real.GeneralizedTime(true));
            element.decode(ber, true, len);
        }
        else
            throw new app.asn1.real.ChoiceException(ber, tag);
    }

    public int encode(app.asn1.real.EncodeBuffer buffer, boolean withTag)
        throws app.asn1.real.ASN1Exception
    {
        // withTag is ignored because the chosen alternative always writes its own tag.
        int len = 0;
    
        switch (choiceIndex) {
            case UTC_TIME:
                len += ((app.asn1.real.UTCTime)getElement()).encode(buffer, true);
                break;
            case GENERALIZED_TIME:
                len += ((app.asn1.real.GeneralizedTime)getElement()).encode(buffer, true);
                break;
            // An index outside the two alternatives cannot be encoded and throws ChoiceException.
            default:
                throw new app.asn1.real.ChoiceException();
        }
    
        return len;
    }
}
