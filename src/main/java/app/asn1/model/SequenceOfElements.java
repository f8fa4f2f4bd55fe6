/*
 * SEQUENCE OF LimitedString that must hold 1 to 4 elements. Decode reads elements until the
 * iterator reaches the limit, collects them in a list and copies them into the array, then checks
 * the count. Encode checks the same bound first, then writes the elements from last to first and
 * adds the header when implicit is true.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.RangeException;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;

public class SequenceOfElements extends Asn1Type {
    public LimitedString[] elements;
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        int limit = implicit ? readTagLength(decoder, Tag.SEQUENCE) : length;
        LinkedList<LimitedString> builder = new LinkedList<>();
        ElementIterator iter = new ElementIterator(decoder, limit);
        int elemLength = 0;
        // Loops while content remains. An empty sequence leaves the list empty and then fails the
        // range check below with a length of 0.
        while (!iter.atEnd()) {
            LimitedString tmp = new LimitedString();
            tmp.decode(decoder, true, elemLength);
            builder.add(tmp);
        }
        elements = new LimitedString[builder.size()];
        builder.toArray(elements);
        // The count is checked only after all elements are decoded; for example, five elements are
        // read in full and then rejected with a length of 5.
        if (elements.length < 1 || elements.length > 4) {
            throw new RangeException(decoder, "elements.length", elements.length);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        // The bound is checked before anything is written, so an out-of-range array adds no bytes
        // to the buffer.
        if (elements.length < 1 || elements.length > 4) {
            throw new RangeException(encoder, "elements.length", elements.length);
        }
        // Written from the highest index down, the reverse of decode order, so the header that
        // follows can use the summed length.
        for (int counter = elements.length - 1; counter >= 0; counter--) {
            totalLength += elements[counter].encode(encoder, true);
        }
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }
    public SequenceOfElements() {
        this.elements = null;
    }
    /**
     * Allocates empty slots. Every slot must be filled before encode, because encode calls encode
     * on each entry.
     */
    public SequenceOfElements(int size) {
        this.elements = new LimitedString[size];
    }
}
