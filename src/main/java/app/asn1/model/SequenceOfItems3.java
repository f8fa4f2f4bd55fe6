/*
 * Models a SEQUENCE OF SetOfEntries2 of any length, zero included. Decode collects elements until
 * the iterator reaches the end of the content and copies them into items. Encode writes them from
 * the last index down to the first and then adds the optional SEQUENCE header.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;

import java.io.IOException;
import java.util.LinkedList;

public class SequenceOfItems3 extends Asn1Type {

    public SetOfEntries2[] items;

    public void decode(BerDecoder dec, boolean decodeTag, int tagLen) throws ASN1Exception, IOException {
        if (decodeTag) {
            tagLen = readTagLength(dec, Tag.SEQUENCE);
        }

        LinkedList vec = new LinkedList();

        ElementIterator iter = new ElementIterator(dec, tagLen);
        int index = 0;

        while (!iter.atEnd()) {
            SetOfEntries2 val = new SetOfEntries2();
            val.decode(dec, true, index);
            vec.add(val);
        }

        // An empty sequence produces a zero-length array, not null.
        this.items = new SetOfEntries2[vec.size()];
        vec.toArray(this.items);
    }

    public int encode(EncodeBuffer buf, boolean encodeTag) throws ASN1Exception {
        int len = 0;

        // items and every entry in it must be non-null here; the default constructor leaves items
        // null.
        for (int i = this.items.length - 1; i >= 0; --i) {
            len = len + this.items[i].encode(buf, true);
        }

        if (encodeTag) {
            len += buf.writeHeader(Tag.SEQUENCE, len);
        }

        return len;
    }

    public SequenceOfItems3() {
        this.items = null;
    }

    /**
     * Every slot starts null and must be filled before encode runs.
     */
    public SequenceOfItems3(int size) {
        this.items = new SetOfEntries2[size];
    }
}
