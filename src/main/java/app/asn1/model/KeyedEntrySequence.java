/*
 * SEQUENCE of an OCTET STRING key followed by a SET-tagged value, and both are required. Decode
 * matches universal tag 4 and then universal constructed tag 17 in that order, creating each field
 * as it matches. Any other tag throws TagMismatchException. Encode writes the value, then the key,
 * and adds the SEQUENCE header when implicit is true.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import app.asn1.real.TagMismatchException;
import java.io.IOException;

public class KeyedEntrySequence extends Asn1Type {
    public OctetString keyBytes;
    public SetOfElements2 valueChoice;
    public void clear() {
        keyBytes = null;
        valueChoice = null;
    }
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        // The length either comes from the SEQUENCE header read here or is the one the caller
        // passes when it has already read the header.
        int limit = implicit ? readTagLength(decoder, Tag.SEQUENCE) : length;
        // Nulls both fields so that a decode that fails on the second tag leaves valueChoice null.
        clear();
        ElementIterator iter = new ElementIterator(decoder, limit);
        BerLength blen = new BerLength();
        if (iter.matchTag((short) 0, (short) 0, 4, blen, false)) {
            keyBytes = new OctetString();
            keyBytes.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
        // The value must arrive as a constructed SET (universal 17); a missing value or one with
        // another tag fails at this point.
        if (iter.matchTag((short) 0, (short) 32, 17, blen, false)) {
            valueChoice = new SetOfElements2();
            valueChoice.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        // Encoded in reverse field order so the sum of both lengths is known before the optional
        // SEQUENCE header is written.
        totalLength += valueChoice.encode(encoder, true);
        totalLength += keyBytes.encode(encoder, true);
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }
    public KeyedEntrySequence() {
    }
    public KeyedEntrySequence(OctetString key, SetOfElements2 value) {
        this.keyBytes = key;
        this.valueChoice = value;
    }
    /**
     * Wraps the raw key bytes in an OctetString; the value is stored as given.
     */
    public KeyedEntrySequence(byte[] key, SetOfElements2 value) {
        this.keyBytes = new OctetString(key);
        this.valueChoice = value;
    }
}
