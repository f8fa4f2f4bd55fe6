/*
 * Models an ASN.1 SET OF PolicyEntry. decode collects entries in stream order without checking
 * their order. encode encodes each entry separately into a scratch buffer, sorts the resulting
 * byte strings, writes them in that order, and then adds the SET header if asked. The size is
 * counted during the first pass and reused for the header.
 */
package app.asn1.model;

import app.asn1.real.BerDecoder;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import java.util.LinkedList;
import java.util.List;

public class SetOfElements4 extends app.asn1.real.Asn1Type {

    /**
     * Entries as decoded or as set by the caller; encode needs a non-null array with no null
     * slots.
     */
    public PolicyEntry[] items;

    @Override
    public void decode(BerDecoder decoder, boolean withTag, int expectedLength)
        throws app.asn1.real.ASN1Exception, java.io.IOException {

        int length = withTag ? readTagLength(decoder, Tag.SET) : expectedLength;

        // --- Decode the content ---
        List<PolicyEntry> list = new LinkedList<PolicyEntry>();
        ElementIterator it = new ElementIterator(decoder, length);
        int index = 0;
        // An empty SET leaves items as a zero-length array, and encode then writes only the
        // header.
        while (!it.atEnd()) {
            PolicyEntry element = new PolicyEntry();
            element.decode(decoder, true, index);
            list.add(element);
        }
        items = new PolicyEntry[list.size()];
        list.toArray(items);

    }

    @Override
    public int encode(app.asn1.real.EncodeBuffer buf, boolean useTag)
        throws app.asn1.real.ASN1Exception {

        int length = 0;

        // --- Encode the elements ---
        DefaultEncodeBuffer tmpbuf = new DefaultEncodeBuffer();
        // encparts[i] holds the standalone encoding of items[i], tag and length included.
        OctetString[] encparts = new OctetString[items.length];
        for (int i = items.length - 1; i >= 0; i--) {
            // length grows by each entry's size in this pass; the second pass writes the same
            // bytes, so its return value is not added.
            length += items[i].encode(tmpbuf, true);
            // The encoding is captured before rewind, so the next entry can start from an empty
            // tmpbuf.
            encparts[i] = new OctetString(tmpbuf.toByteArray());
            tmpbuf.rewind();
        }

        // --- Encode the elements in DER sorted order ---
        java.util.Arrays.sort(encparts);
        // The output order follows OctetString's sort order, not the order of items.
        for (int i = items.length - 1; i >= 0; i--) {
            // With useTag false only the stored bytes are written, and they already carry each
            // entry's own tag, so no OCTET STRING header is added.
            encparts[i].encode(buf, false);
        }

        // --- Write header ---
        if (useTag)
            length += buf.writeHeader(Tag.SET, length);

        return length;
    }

    // Constructors ------------------------------------------------------------

    public SetOfElements4() {
        items = null;
    }

    public SetOfElements4(int size) {
        // Creates size null slots that must each be assigned before encode.
        items = new PolicyEntry[size];
    }

}
