/*
 * Gives PolicyEntry values the same set codec, keeping them in the items array. Decoding walks an
 * ElementIterator over the content length and appends each decoded PolicyEntry. Encoding builds
 * one OctetString per item, sorts them, writes them from the last sorted index down to the first,
 * and adds a SET header when implicit is true.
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

public class ItemSequence extends Asn1Type {
    public PolicyEntry[] items;

    public void decode(BerDecoder decoder, boolean implicit, int expLen)
            throws ASN1Exception, IOException {
        PolicyEntry e_items;
        java.util.LinkedList e_items_list;

        // If implicit is false, the length must come from the caller as expLen because no header
        // is consumed.
        int l = expLen;
        if (implicit) {
            l = readTagLength(decoder, Tag.SET);
        }

        e_items_list = new java.util.LinkedList();
        int index_p = 0;
        for (ElementIterator it_p = new ElementIterator(decoder, l);
             !it_p.atEnd();
             ) {
            e_items = new PolicyEntry();
            // Decoding with implicit true lets each PolicyEntry read its own header. The
            // iterator's end check relies on these reads advancing the decoder.
            e_items.decode(decoder, true, index_p);
            e_items_list.add(e_items);
        }

        items = new PolicyEntry[e_items_list.size()];
        e_items_list.toArray(items);

    }

    public int encode(EncodeBuffer buffer, boolean implicit)
            throws ASN1Exception {
        // Each element is encoded separately so the encodings can be written in sorted order
        EncodeBuffer temp_buf = new DefaultEncodeBuffer();
        int l = 0;
        int i;
        OctetString[] sort_keys = new OctetString[items.length];
        // Items are encoded from the last index to the first, and each key is stored at its item's
        // index, so sort_keys[i] matches items[i] before sorting.
        for (i = items.length - 1; i >= 0; i--) {
            // items must be non-null and contain no null elements, or these calls throw
            // NullPointerException.
            l += items[i].encode(temp_buf, true);
            sort_keys[i] = new OctetString(temp_buf.toByteArray());
            // temp_buf is reused for every item, so it must be rewound after each copy or the keys
            // would accumulate earlier items' bytes.
            temp_buf.rewind();
        }

        EncodeBuffer tmp_buf = buffer;
        Arrays.sort(sort_keys);
        // Encoding with implicit false here writes the stored element bytes without adding another
        // OctetString header.
        for (i = sort_keys.length - 1; i >= 0; i--) {
            sort_keys[i].encode(tmp_buf, false);
        }

        if (implicit) {
            // The size of the SET header is added to l only when a header is written.
            l += buffer.writeHeader(Tag.SET, l);
        }
        return l;

    }

    public ItemSequence() {
        items = null;
    }

    public ItemSequence(int initialSize) {
        items = new PolicyEntry[initialSize];
    }

}
