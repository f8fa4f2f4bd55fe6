/*
 * Decodes and encodes a SEQUENCE OF PairSeq values kept in a public array. No count limit is
 * applied, so an empty sequence decodes to a zero-length array.
 */
package app.asn1.model;

import java.io.IOException;
import java.util.LinkedList;

public class SequenceOfW
    extends app.asn1.real.Asn1Type
{
    public PairSeq[] elements;
    
    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        if (withTag)
            len = readTagLength(ber, app.asn1.real.Tag.SEQUENCE);
    
        // Elements are gathered in a list until the iterator reports the end of the content, then
        // copied into an array of the final size.
        LinkedList list = new LinkedList();
        app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(ber, len);
    
        int i = 0;
        while (!iter.atEnd()) {
            PairSeq elem = new PairSeq();
            elem.decode(ber, true, i);
            list.add(elem);
        }
        elements = new PairSeq[list.size()];
        list.toArray(elements);
    }

    public int encode(app.asn1.real.EncodeBuffer buffer, boolean withTag)
        throws app.asn1.real.ASN1Exception
    {
        int len = 0;
        for (int i = elements.length-1; i >= 0; i--) {
            len += elements[i].encode(buffer, true);
        }
        if (withTag)
            len += buffer.writeHeader(app.asn1.real.Tag.SEQUENCE, len);
    
        return len;
    }

    public SequenceOfW() {
        super();
        elements = null;
    }
    
    /**
     * Presizes the array with null slots, which must all be filled before encode is called.
     */
    public SequenceOfW(int size) {
        super();
        elements = new PairSeq[size];
    }
}
