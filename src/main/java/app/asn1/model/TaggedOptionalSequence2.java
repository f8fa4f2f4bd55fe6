/*
 * Maps a BER SEQUENCE of ten optional fields, where slot N is carried under constructed context
 * tag [N] for N from 0 to 9, and each value keeps its own tag inside that wrapper. Decode clears
 * every slot, then tests the tags in ascending order and decodes only the ones present. Encode
 * walks from slot9 down to slot0 and skips nulls, so a buffer filled from its end holds the slots
 * in ascending order, with the SEQUENCE header written in front when tagged is true. A null slot
 * expresses absence in both directions.
 */
package app.asn1.model;

import app.asn1.real.IntegerValue;
import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class TaggedOptionalSequence2 extends Asn1Type {

    /**
     * slot3 and slot5 share the type NameChoice, as do slot7 and slot8 with OptionalTag, so only
     * the tag number tells each pair apart on the wire.
     */
    public IntegerEnum slot0;
    public IntegerValue slot1;
    public OptionalPairSequence slot2;
    public NameChoice slot3;
    public TaggedOptionalPair slot4;
    public NameChoice slot5;
    public SimpleSequence slot6;
    public OptionalTag slot7;
    public OptionalTag slot8;
    public ElementList2 slot9;

    public void reset() {
        slot0 = null;
        slot1 = null;
        slot2 = null;
        slot3 = null;
        slot4 = null;
        slot5 = null;
        slot6 = null;
        slot7 = null;
        slot8 = null;
        slot9 = null;
    }

    public void decode(BerDecoder decoder, boolean tagged, int length) throws ASN1Exception, IOException {
        
        if (tagged)
            length = readTagLength(decoder, Tag.SEQUENCE);

        // reset runs after the outer header is read, so a failure while reading that header leaves
        // the previous values in place.
        reset();
        
        ElementIterator iter = new ElementIterator(decoder, length);

        BerLength berLen = new BerLength();
        
        // A false result skips the slot and leaves it null; for input holding only [2] and [7],
        // slot2 and slot7 are set and the other eight stay null.
        if (iter.matchTag((short) 0x80, (short) 0x20, 0, berLen, true)) {
            slot0 = new IntegerEnum();
            // Passing tagged as true makes the inner value read its own tag within the
            // berLen.value bytes of the [0] wrapper, which is the counterpart of encode passing
            // true before it writes the [0] header.
            slot0.decode(decoder, true, berLen.value);
        }
                
        if (iter.matchTag((short) 0x80, (short) 0x20, 1, berLen, true)) {
            slot1 = new IntegerValue();
            slot1.decode(decoder, true, berLen.value);
        }
                
        if (iter.matchTag((short) 0x80, (short) 0x20, 2, berLen, true)) {
            slot2 = new OptionalPairSequence();
            slot2.decode(decoder, true, berLen.value);
        }
                
        if (iter.matchTag((short) 0x80, (short) 0x20, 3, berLen, true)) {
            slot3 = new NameChoice();
            slot3.decode(decoder, true, berLen.value);
        }
                
        if (iter.matchTag((short) 0x80, (short) 0x20, 4, berLen, true)) {
            slot4 = new TaggedOptionalPair();
            slot4.decode(decoder, true, berLen.value);
        }
                
        if (iter.matchTag((short) 0x80, (short) 0x20, 5, berLen, true)) {
            slot5 = new NameChoice();
            slot5.decode(decoder, true, berLen.value);
        }
                
        if (iter.matchTag((short) 0x80, (short) 0x20, 6, berLen, true)) {
            slot6 = new SimpleSequence();
            slot6.decode(decoder, true, berLen.value);
        }
                
        if (iter.matchTag((short) 0x80, (short) 0x20, 7, berLen, true)) {
            slot7 = new OptionalTag();
            slot7.decode(decoder, true, berLen.value);
        }
                
        if (iter.matchTag((short) 0x80, (short) 0x20, 8, berLen, true)) {
            slot8 = new OptionalTag();
            slot8.decode(decoder, true, berLen.value);
        }
                
        if (iter.matchTag((short) 0x80, (short) 0x20, 9, berLen, true)) {
            slot9 = new ElementList2();
            slot9.decode(decoder, true, berLen.value);
        }
    }


    public int encode(EncodeBuffer buffer, boolean tagged)
    throws ASN1Exception {
        int len = 0;
        
        // Each present slot is encoded with its own tag and then wrapped in an [N] header carrying
        // its length l; len sums contents and headers, so the outer header gets the full size.
        if (slot9 != null) {
            int l = slot9.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 9, l);
        }

        if (slot8 != null) {
            int l = slot8.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 8, l);
        }

        if (slot7 != null) {
            int l = slot7.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 7, l);
        }

        if (slot6 != null) {
            int l = slot6.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 6, l);
        }

        if (slot5 != null) {
            int l = slot5.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 5, l);
        }

        if (slot4 != null) {
            int l = slot4.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 4, l);
        }

        if (slot3 != null) {
            int l = slot3.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 3, l);
        }

        if (slot2 != null) {
            int l = slot2.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 2, l);
        }

        if (slot1 != null) {
            int l = slot1.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 1, l);
        }

        if (slot0 != null) {
            int l = slot0.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 0, l);
        }

        // With tagged false, only the wrapped slots are written and counted, with no SEQUENCE
        // header.
        if (tagged)
            len += buffer.writeHeader(Tag.SEQUENCE, len);
        return len;
    }


    public TaggedOptionalSequence2() {
    }


    /**
     * A null argument leaves that slot out of the encoding.
     */
    public TaggedOptionalSequence2(IntegerEnum slot0, IntegerValue slot1, OptionalPairSequence slot2, NameChoice slot3, TaggedOptionalPair slot4, NameChoice slot5, SimpleSequence slot6, OptionalTag slot7, OptionalTag slot8, ElementList2 slot9) {
        
        this.slot0 = slot0;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.slot6 = slot6;
        this.slot7 = slot7;
        this.slot8 = slot8;
        this.slot9 = slot9;
    }

    /**
     * slot0 and slot1 are always created here, so both are encoded even when the rest are null:
     * passing 0, 0 and eight nulls yields a SEQUENCE holding only [0] and [1].
     */
    public TaggedOptionalSequence2(long slot0, long slot1, OptionalPairSequence slot2, NameChoice slot3, TaggedOptionalPair slot4, NameChoice slot5, SimpleSequence slot6, OptionalTag slot7, OptionalTag slot8, ElementList2 slot9) {
        
        this.slot0 = new IntegerEnum(slot0);
        this.slot1 = new IntegerValue(slot1);
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.slot6 = slot6;
        this.slot7 = slot7;
        this.slot8 = slot8;
        this.slot9 = slot9;
    }

}
