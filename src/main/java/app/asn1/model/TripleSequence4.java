/*
 * Holds three required fields as a BER SEQUENCE: a TripleSequence5 and a ChoiceVariant, each under
 * constructed universal tag 16, and a BitStringValue under primitive universal tag 3. Decode
 * checks each tag in that order and throws UnexpectedTagException on the first mismatch, so the
 * two tag-16 fields are told apart only by position. Encode writes third, second and first, then
 * the optional header, which gives the same order on the wire.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.BerLength;
import app.asn1.real.BitStringValue;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class TripleSequence4 extends Asn1Type {

    public TripleSequence5 first;
    public ChoiceVariant second;
    public BitStringValue third;

    public void reset() {
        first = null;
        second = null;
        third = null;
    }

    public void decode(BerDecoder decoder, boolean tagged, int length) throws ASN1Exception, IOException {
        
        if (tagged) {
            length = readTagLength(decoder, Tag.SEQUENCE);
        }

        // Clearing the fields first means a decode that throws partway leaves the later fields
        // null and never keeps values from an earlier decode.
        reset();
        
        ElementIterator iter = new ElementIterator(decoder, length);
        BerLength berLen = new BerLength();
        
        if (!iter.matchTag((short) 0, (short) 0x20, 16, berLen, false))
            throw new UnexpectedTagException(decoder);
        
        first = new TripleSequence5();
        first.decode(decoder, true, berLen.value);
                
        if (!iter.matchTag((short) 0, (short) 0x20, 16, berLen, false))
            throw new UnexpectedTagException(decoder);
        
        second = new ChoiceVariant();
        second.decode(decoder, true, berLen.value);
                
        if (!iter.matchTag((short) 0, (short) 0, 3, berLen, false))
            throw new UnexpectedTagException(decoder);
        
        third = new BitStringValue();
        third.decode(decoder, true, berLen.value);
    }


    public int encode(EncodeBuffer buffer, boolean tagged)
    throws ASN1Exception {
        int len = 0;
        
        // All three fields must be set, because each one is encoded with no null check.
        len += third.encode(buffer, true);
        len += second.encode(buffer, true);
        len += first.encode(buffer, true);

        if (tagged) {
            len += buffer.writeHeader(Tag.SEQUENCE, len);
        }
        
        return len;
    }


    public TripleSequence4() {
    }


    public TripleSequence4(TripleSequence5 first, ChoiceVariant second, BitStringValue third) {
        
        this.first = first;
        this.second = second;
        this.third = third;
    }


}
