/*
 * Models an ASN.1 SEQUENCE OF EncryptedKeyInfo with no size bound. decode collects items until the
 * content length is used up and stores them in the public array. encode writes the array
 * last-first and can then add the SEQUENCE header, whose length covers all items.
 */
package app.asn1.model;

import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import java.util.LinkedList;
import java.util.List;

public class SequenceOfItems2 extends app.asn1.real.Asn1Type {

    /**
     * Items in stream order; encode needs a non-null array with every slot filled.
     */
    public EncryptedKeyInfo[] items;

    @Override
    public void decode(BerDecoder decoder, boolean withTag, int expectedLength)
        throws app.asn1.real.ASN1Exception, java.io.IOException {

        // The header is read here only when withTag is set; otherwise expectedLength is the
        // content length.
        int length = withTag ? readTagLength(decoder, Tag.SEQUENCE) : expectedLength;

        // --- Decode the content ---
        List<EncryptedKeyInfo> list = new LinkedList<EncryptedKeyInfo>();
        ElementIterator it = new ElementIterator(decoder, length);
        int index = 0;
        // An empty SEQUENCE skips this loop and leaves items as a zero-length array rather than
        // null.
        while (!it.atEnd()) {
            EncryptedKeyInfo element = new EncryptedKeyInfo();
            element.decode(decoder, true, index);
            list.add(element);
        }
        // The list grows while the count is unknown and is then copied to an exactly sized array.
        items = new EncryptedKeyInfo[list.size()];
        list.toArray(items);

    }

    @Override
    public int encode(app.asn1.real.EncodeBuffer buf, boolean useTag)
        throws app.asn1.real.ASN1Exception {

        int length = 0;

        // --- Encode the elements in reverse order ---
        for (int i = items.length - 1; i >= 0; i--) {
            // Each item is encoded with its own tag, so length sums complete item encodings before
            // the header is added.
            length += items[i].encode(buf, true);
        }

        // --- Write header ---
        if (useTag)
            length += buf.writeHeader(Tag.SEQUENCE, length);

        return length;
    }

    // Constructors ------------------------------------------------------------

    public SequenceOfItems2() {
        items = null;
    }

    public SequenceOfItems2(int size) {
        // Creates size null slots that must be filled before encode.
        items = new EncryptedKeyInfo[size];
    }

}
