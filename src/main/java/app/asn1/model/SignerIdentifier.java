/*
 * Models a CHOICE between a SEQUENCE alternative and a context-tagged [0] alternative that wraps a
 * complete octet-string encoding. decode reads the next header to choose and rewinds only for the
 * SEQUENCE. encode switches on choiceIndex and, for [0], adds the tag header around the inner
 * encoding.
 */
package app.asn1.model;

import java.io.IOException;

public class SignerIdentifier
    extends app.asn1.real.ChoiceBase
{

    /**
     * These are choice indices used with setChoice and choiceIndex, not BER tags.
     */
    public static final byte ISSUER_SERIAL_TAG = 1;
    public static final byte SUBJECT_KEY_TAG = 2;

    public SignerIdentifier()
    {
    }

    public String typeName()
    {
        switch (choiceIndex) {
        case ISSUER_SERIAL_TAG: return "issuerAndSerialNumber";
        case SUBJECT_KEY_TAG: return "subjectKeyIdentifier";
        }
        return "UNDEFINED";
    }

    public void setIssuerAndSerialNumber(KeyAndParams issuerAndSerialNumber) {
        setChoice(ISSUER_SERIAL_TAG, issuerAndSerialNumber);
    }

    public void setSubjectKeyIdentifier(DefaultOctetString subjectKeyIdentifier) {
        setChoice(SUBJECT_KEY_TAG, subjectKeyIdentifier);
    }

    public void decode(app.asn1.real.BerDecoder decoder, boolean implicit, int tag)
        throws app.asn1.real.ASN1Exception, IOException
    {
        // read the tag ahead to pick the alternative
        app.asn1.real.Tag t = new app.asn1.real.Tag();
        decoder.markInput(8);
        int len = decoder.readHeader(t);

        if (t.matches((short)0x00, (short)0x20, 0x10)) {
            // Rewound so KeyAndParams reads its own SEQUENCE header.
            decoder.rewindInput();
            setChoice(ISSUER_SERIAL_TAG, new KeyAndParams());
            element.decode(decoder, true, len);
        } else
        if (t.matches((short)0x80, (short)0x20, 0x0)) {
            // There is no rewind here: the [0] header is already consumed and the inner value
            // reads its own header, so the tag wraps it instead of replacing it.
            setChoice(SUBJECT_KEY_TAG, new DefaultOctetString());
            element.decode(decoder, true, len);
        } else {
            throw new app.asn1.real.ChoiceException(decoder, t);
        }
    }

    public int encode(app.asn1.real.EncodeBuffer encoder, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        int len = 0;
        switch (choiceIndex) {

        case ISSUER_SERIAL_TAG:
            len += ((KeyAndParams) getElement())
                        .encode(encoder, true);
            break;

        case SUBJECT_KEY_TAG:
            int tmp1 = ((DefaultOctetString) getElement())
                        .encode(encoder, true);
            len += tmp1;
            // For example, a 20-byte inner value encodes to 22 bytes with its header, and the
            // 2-byte [0] header brings len to 24.
            len += encoder.writeHeader((short)0x80, (short)0x20, 0x0, tmp1);
            break;

        default:
            // Reached when choiceIndex is neither index.
            throw new app.asn1.real.ChoiceException();
        }

        return len;
    }

}
