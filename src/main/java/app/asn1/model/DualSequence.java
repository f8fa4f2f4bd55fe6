/*
 * Holds two required fields, an EnumeratedValue and a TertiaryComponent, and maps them to and from
 * a BER SEQUENCE. Decode expects them in that order, universal tag 2 then constructed universal
 * tag 16, and throws UnexpectedTagException at the first mismatch. Encode writes the second field
 * before the first and the optional SEQUENCE header last, so both fields must be non-null.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class DualSequence extends Asn1Type {

    public EnumeratedValue firstPart;
    public TertiaryComponent secondPart;

    public void reset() {
        firstPart = null;
        secondPart = null;
    }

    public void decode(BerDecoder decoder, boolean tagged, int length) throws ASN1Exception, IOException {
        
        if (tagged) {
            length = readTagLength(decoder, Tag.SEQUENCE);
        }

        // Clearing both fields first means a decode that throws partway never keeps values from an
        // earlier decode; if the second tag is wrong, firstPart holds the new value and secondPart
        // stays null.
        reset();
        
        ElementIterator iter = new ElementIterator(decoder, length);
        BerLength berLen = new BerLength();
        
        if (!iter.matchTag((short) 0, (short) 0, 2, berLen, false))
            throw new UnexpectedTagException(decoder);
        
        firstPart = new EnumeratedValue();
        firstPart.decode(decoder, true, berLen.value);
                
        if (!iter.matchTag((short) 0, (short) 0x20, 16, berLen, false))
            throw new UnexpectedTagException(decoder);
        
        secondPart = new TertiaryComponent();
        secondPart.decode(decoder, true, berLen.value);
    }


    public int encode(EncodeBuffer buffer, boolean tagged)
    throws ASN1Exception {
        int len = 0;
        
        len += secondPart.encode(buffer, true);
        len += firstPart.encode(buffer, true);

        if (tagged) {
            len += buffer.writeHeader(Tag.SEQUENCE, len);
        }
        
        return len;
    }


    public DualSequence() {
    }


    public DualSequence(EnumeratedValue firstPart, TertiaryComponent secondPart) {
        
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

    /**
     * The raw long becomes a new EnumeratedValue, while secondPart is stored as given.
     */
    public DualSequence(long firstPart, TertiaryComponent secondPart) {
        this.firstPart = new EnumeratedValue(firstPart);
        this.secondPart = secondPart;
    }

}
