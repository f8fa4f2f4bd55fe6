/*
 * Models an ASN.1 SEQUENCE OF Element2 that must hold at least one element. decode reads elements
 * until the content is used up, collecting them in a list before copying them into the public
 * array. encode checks the lower bound, writes the elements last-first and can add the SEQUENCE
 * header.
 */
package app.asn1.model;

import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import java.util.LinkedList;
import java.util.List;

public class NonEmptySequenceOf extends app.asn1.real.Asn1Type {

    /**
     * Holds the elements in stream order; encode reads its length, so it must be non-null and
     * every slot must be filled.
     */
    public Element2[] elements;

    @Override
    public void decode(BerDecoder decoder, boolean withTag, int expectedLength)
        throws app.asn1.real.ASN1Exception, java.io.IOException {

        int length = withTag ? readTagLength(decoder, Tag.SEQUENCE) : expectedLength;

        // --- Decode the content ---
        List<Element2> list = new LinkedList<Element2>();
        // The iterator confines the loop to length bytes of content; the loop ends only as each
        // Element2 decode consumes input.
        ElementIterator it = new ElementIterator(decoder, length);
        int index = 0;
        while (!it.atEnd()) {
            Element2 element = new Element2();
            element.decode(decoder, true, index);
            list.add(element);
        }
        // The count is unknown until the content ends, so the LinkedList is copied to an array of
        // exactly that size.
        elements = new Element2[list.size()];
        list.toArray(elements);

        // The check runs only after the whole content has been read, so an empty SEQUENCE gives a
        // zero-length array and then ConstraintException with the value 0.
        if (elements.length < 1)
            throw new app.asn1.real.ConstraintException(decoder, "elements.length", elements.length);
    }

    @Override
    public int encode(app.asn1.real.EncodeBuffer buf, boolean useTag)
        throws app.asn1.real.ASN1Exception {

        int length = 0;

        // The check runs before anything is written; an array left null by the no-argument
        // constructor fails here with NullPointerException instead.
        if (elements.length < 1)
            throw new app.asn1.real.ConstraintException(buf, "elements.length", elements.length);

        // --- Encode the elements in reverse order ---
        for (int i = elements.length - 1; i >= 0; i--) {
            // Elements are encoded last-first with the header written after them, which gives
            // header-then-elements in array order when the buffer adds each write in front of the
            // previous one.
            length += elements[i].encode(buf, true);
        }

        // --- Write header ---
        if (useTag)
            length += buf.writeHeader(Tag.SEQUENCE, length);

        return length;
    }

    // Constructors ------------------------------------------------------------

    public NonEmptySequenceOf() {
        elements = null;
    }

    public NonEmptySequenceOf(int size) {
        // Creates size null slots, each of which must be assigned before encode.
        elements = new Element2[size];
    }

}
