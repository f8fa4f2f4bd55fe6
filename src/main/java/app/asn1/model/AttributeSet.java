/*
 * Holds a SET OF Record values and converts it to and from BER. decode collects Records until the
 * iterator, bounded by the content length, reports the end, then copies them into the elements
 * array. encode first encodes every element into a separate scratch buffer and sorts the resulting
 * byte strings. Only then does it write them to the caller's buffer, followed by the SET header,
 * so the output order follows the sort rather than array order.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class AttributeSet extends Asn1Type {
    /**
     * Null after the no-argument constructor; encode reads its length, so it must be set before
     * encoding.
     */
    public Record[] elements;

    public void decode(BerDecoder decoder, boolean withTag, int totalLen) throws ASN1Exception, IOException {
        if (withTag)
            totalLen = readTagLength(decoder, Tag.SET);

        LinkedList<Record> list = new LinkedList<>();
        ElementIterator ei = new ElementIterator(decoder, totalLen);
        int idx = 0;
        while (!ei.atEnd()) {
            Record elem = new Record();
            elem.decode(decoder, true, idx);
            list.add(elem);
        }
        elements = new Record[list.size()];
        list.toArray(elements);
    }

    public int encode(EncodeBuffer buf, boolean withTag) throws ASN1Exception {
        int totalLen = 0;
        EncodeBuffer origBuf = buf;
        // each element is encoded on its own, then all are written in sorted order
        EncodeBuffer workBuf = new DefaultEncodeBuffer();
        // One slot per element, filled from the last index down; an empty array yields a SET with
        // zero content length.
        OctetString[] encoded = new OctetString[elements.length];
        for (int i = elements.length - 1; i >= 0; i--) {
            totalLen += elements[i].encode(workBuf, true);
            encoded[i] = new OctetString(workBuf.toByteArray());
            // Rewinding reuses the scratch buffer, so each captured byte array holds exactly one
            // element's encoding.
            workBuf.rewind();
        }
        buf = origBuf;
        // Sorting happens after totalLen is complete, so reordering the strings does not change
        // the reported length.
        Arrays.sort(encoded);
        // Passing false writes each string's stored bytes without adding a header of its own,
        // matching the withTag convention used by every encode here.
        for (int i = elements.length - 1; i >= 0; i--)
            encoded[i].encode(buf, false);

        if (withTag)
            totalLen += buf.writeHeader(Tag.SET, totalLen);

        return totalLen;
    }

    public AttributeSet() {
        elements = null;
    }

    public AttributeSet(int size) {
        elements = new Record[size];
    }
}
