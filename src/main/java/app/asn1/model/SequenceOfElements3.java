/*
 * Holds a SEQUENCE OF Element2 that must contain at least one entry. decode collects entries in a
 * list until the content runs out and then copies them into the array. encode walks the array from
 * last to first so the output keeps array order.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintException;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;

public class SequenceOfElements3 extends Asn1Type {
    public Element2[] elements;

    public void decode(BerDecoder dec, boolean explicitTag, int overrideLength) throws ASN1Exception, IOException {
        int contentLen = explicitTag ? readTagLength(dec, Tag.SEQUENCE) : overrideLength;
        LinkedList<Element2> tmp_elements = new LinkedList<Element2>();
        ElementIterator it = new ElementIterator(dec, contentLen);
        int i = 0;
        // Each Element2 decodes with explicitTag true, so it reads its own SEQUENCE header. The
        // loop runs until the iterator reports the end of the content.
        while (!it.atEnd()) {
            Element2 sval = new Element2();
            sval.decode(dec, true, i);
            tmp_elements.add(sval);
        }
        elements = new Element2[tmp_elements.size()];
        tmp_elements.toArray(elements);
        // The size rule is checked only after all the content has been read: an empty SEQUENCE OF
        // throws ConstraintException.
        if (elements.length < 1) throw new ConstraintException(dec, "elements.length", elements.length);
    }

    public int encode(EncodeBuffer enc, boolean explicitTag) throws ASN1Exception {
        int totalLen = 0;
        // The same lower bound applies when encoding; an empty array fails before anything is
        // written.
        if (elements.length < 1) throw new ConstraintException(enc, "elements.length", elements.length);
        for (int i = elements.length - 1; i >= 0; i--) totalLen += elements[i].encode(enc, true);
        if (explicitTag) totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);
        return totalLen;
    }

    public SequenceOfElements3() { elements = null; }
    /**
     * Creates an array of null slots, each of which must be filled before encode.
     */
    public SequenceOfElements3(int elementCount) { elements = new Element2[elementCount]; }
}
