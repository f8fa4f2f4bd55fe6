/*
 * Gives ExtensibleSeq values the same set codec, stored in entries. decode optionally reads a SET
 * header, then decodes ExtensibleSeq elements until the iterator finds the end of the content, and
 * copies them into a new array. encode needs entries to be non-null, sorts the separate element
 * encodings before writing them, and returns content length plus any header length.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;

import java.io.IOException;
import java.util.Arrays;

public class ObjectSequence2 extends Asn1Type {
    public ExtensibleSeq[] entries;

    public void decode(BerDecoder decoder, boolean implicit, int expLen)
            throws ASN1Exception, IOException {
        ExtensibleSeq e_entries;
        java.util.LinkedList e_entries_list;

        // l holds the content length: expLen when implicit is false, or the value read from the
        // SET header.
        int l = expLen;
        if (implicit) {
            l = readTagLength(decoder, Tag.SET);
        }

        e_entries_list = new java.util.LinkedList();
        int index_p = 0;
        for (ElementIterator it_p = new ElementIterator(decoder, l);
             !it_p.atEnd();
             ) {
            e_entries = new ExtensibleSeq();
            // Each ExtensibleSeq decodes with implicit true and so reads its own tag and length.
            e_entries.decode(decoder, true, index_p);
            e_entries_list.add(e_entries);
        }

        // The list is copied into a fresh array, replacing any previous entries value.
        entries = new ExtensibleSeq[e_entries_list.size()];
        e_entries_list.toArray(entries);

    }

    public int encode(EncodeBuffer buffer, boolean implicit)
            throws ASN1Exception {
        // Each element is encoded separately so the encodings can be written in sorted order
        EncodeBuffer temp_buf = new DefaultEncodeBuffer();
        int l = 0;
        int i;
        // One key per entry. For three entries, keys are filled at indexes 2, 1, 0 in that order.
        OctetString[] sort_keys = new OctetString[entries.length];
        for (i = entries.length - 1; i >= 0; i--) {
            l += entries[i].encode(temp_buf, true);
            sort_keys[i] = new OctetString(temp_buf.toByteArray());
            temp_buf.rewind();
        }

        EncodeBuffer tmp_buf = buffer;
        // After sorting, the key at the highest index is written first and the one at index zero
        // last.
        Arrays.sort(sort_keys);
        for (i = sort_keys.length - 1; i >= 0; i--) {
            sort_keys[i].encode(tmp_buf, false);
        }

        if (implicit) {
            // Example: two elements of 5 and 7 bytes give l = 12 before this line, plus the header
            // size written for length 12.
            l += buffer.writeHeader(Tag.SET, l);
        }
        return l;

    }

    public ObjectSequence2() {
        entries = null;
    }

    public ObjectSequence2(int initialSize) {
        entries = new ExtensibleSeq[initialSize];
    }

}
