/*
 * Reads and writes a non-empty SET OF octet strings wrapped in an explicit context tag [3].
 * Decoding collects every element in the set's contents into an array and rejects an empty result.
 * Encoding encodes each element separately, sorts the encodings, writes them, and then adds the
 * SET header and, if requested, the outer tag.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IndexException;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class FixedItem extends Asn1Type {

    /**
     * Constructed context-specific tag number 3: the outer wrapper around the universal SET.
     */
    public static final Tag SET_TAG = new Tag((short) 128, (short) 32, 3);
    public OctetString[] elements;

    public void decode(BerDecoder dec, boolean decodeTag, int tagLen) throws ASN1Exception, IOException {
        if (decodeTag) {
            tagLen = readTagLength(dec, SET_TAG);
        }

        // The inner SET header is read in both cases; only the outer [3] header depends on
        // decodeTag.
        int innerLen = readTagLength(dec, Tag.SET);

        LinkedList vec = new LinkedList();

        ElementIterator iter = new ElementIterator(dec, innerLen);
        int index = 0;

        while (!iter.atEnd()) {
            OctetString val = new OctetString();
            val.decode(dec, true, index);
            vec.add(val);
        }

        this.elements = new OctetString[vec.size()];
        vec.toArray(this.elements);

        // The size check runs only after the whole set has been parsed, so an empty set still
        // consumes its header before failing.
        if (this.elements.length < 1) {
            throw new IndexException(dec, "elements.length", this.elements.length);
        }
    }

    public int encode(EncodeBuffer buf, boolean encodeTag) throws ASN1Exception {
        int len = 0;

        if (this.elements.length < 1) {
            throw new IndexException(buf, "elements.length", this.elements.length);
        }

        EncodeBuffer outer = buf;
        buf = new DefaultEncodeBuffer();

        OctetString array[] = new OctetString[this.elements.length];

        // encode each element on its own so the encodings can be sorted before writing
        for (int index = this.elements.length - 1; index >= 0; --index) {
            len += this.elements[index].encode(buf, true);
            // The captured bytes include the element's own tag and length. Rewinding empties the
            // scratch buffer for the next element.
            array[index] = new OctetString(buf.toByteArray());
            buf.rewind();
        }

        buf = outer;
        
        // Relies on OctetString's natural ordering, so the written order no longer depends on the
        // order of the elements array.
        Arrays.sort(array);
        
        for (int index = this.elements.length - 1; index >= 0; --index) {
            // Passing false writes only the stored bytes, which already hold each element's full
            // encoding; len already counts them from the first loop.
            array[index].encode(buf, false);
        }

        // At this point len is the sum of every element's complete encoding, which is the content
        // length of the SET.
        len += buf.writeHeader(Tag.SET, len);

        if (encodeTag) {
            len += buf.writeHeader(SET_TAG, len);
        }

        return len;
    }

    public FixedItem() {
        this.elements = null;
    }

    /**
     * Every slot starts null, and each one must be filled before encode runs.
     */
    public FixedItem(int size) {
        this.elements = new OctetString[size];
    }
}
