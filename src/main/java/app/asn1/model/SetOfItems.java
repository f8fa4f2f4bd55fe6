/*
 * Models an ASN.1 SET OF TripleTuple. decode gathers elements in stream order. encode turns each
 * element into its own byte string, sorts those strings and writes them in sorted order, adding
 * the SET header last when useTag is set. The total length comes from the first encoding pass.
 */
package app.asn1.model;

import app.asn1.real.BerDecoder;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import java.util.LinkedList;
import java.util.List;

public class SetOfItems extends app.asn1.real.Asn1Type {

    /**
     * Elements in stream order after decode; they must all be non-null for encode.
     */
    public TripleTuple[] items;

    @Override
    public void decode(BerDecoder decoder, boolean withTag, int expectedLength)
        throws app.asn1.real.ASN1Exception, java.io.IOException {

        int length = withTag ? readTagLength(decoder, Tag.SET) : expectedLength;

        // --- Decode the content ---
        List<TripleTuple> list = new LinkedList<TripleTuple>();
        ElementIterator it = new ElementIterator(decoder, length);
        int index = 0;
        // With zero content the loop never runs and items becomes an empty array.
        while (!it.atEnd()) {
            TripleTuple element = new TripleTuple();
            element.decode(decoder, true, index);
            list.add(element);
        }
        items = new TripleTuple[list.size()];
        list.toArray(items);

    }

    @Override
    public int encode(app.asn1.real.EncodeBuffer buf, boolean useTag)
        throws app.asn1.real.ASN1Exception {

        int length = 0;

        // --- Encode the elements ---
        DefaultEncodeBuffer tmpbuf = new DefaultEncodeBuffer();
        // One captured encoding per element, at the same index as that element in items.
        OctetString[] encparts = new OctetString[items.length];
        for (int i = items.length - 1; i >= 0; i--) {
            // The element is encoded with its tag into the scratch buffer, and its size counts
            // toward the SET's content length.
            length += items[i].encode(tmpbuf, true);
            encparts[i] = new OctetString(tmpbuf.toByteArray());
            // The rewind empties tmpbuf so the next element's encoding does not include this one's
            // bytes.
            tmpbuf.rewind();
        }

        // --- Encode the elements in DER sorted order ---
        java.util.Arrays.sort(encparts);
        // The sorted parts are written from the last index down, so the written order depends only
        // on the sort and not on items.
        for (int i = items.length - 1; i >= 0; i--) {
            // Writing without a tag emits just the captured bytes, which are already complete
            // element encodings.
            encparts[i].encode(buf, false);
        }

        // --- Write header ---
        if (useTag)
            length += buf.writeHeader(Tag.SET, length);

        return length;
    }

    // Constructors ------------------------------------------------------------

    public SetOfItems() {
        items = null;
    }

    public SetOfItems(int size) {
        // Creates size null slots to be filled before encode.
        items = new TripleTuple[size];
    }

}
