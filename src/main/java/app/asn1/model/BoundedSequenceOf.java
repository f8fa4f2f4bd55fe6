/*
 * Decodes and encodes a SEQUENCE OF DirectoryString4 values held in a public array. The count must
 * be 1 to 6 in both directions, and a ConstraintException is thrown otherwise.
 */
package app.asn1.model;

import java.io.IOException;
import java.util.LinkedList;

public class BoundedSequenceOf
    extends app.asn1.real.Asn1Type
{
    public DirectoryString4[] elements;

    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        // When withTag is true, the outer SEQUENCE header is read here and its content length
        // replaces len.
        if (withTag)
            len = readTagLength(ber, app.asn1.real.Tag.SEQUENCE);
    
        // The elements are collected in a list because the count is known only once the iterator
        // reaches the end of the content.
        LinkedList list = new LinkedList();
        app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(ber, len);
    
        int i = 0;
        while (!iter.atEnd()) {
            DirectoryString4 elem = new DirectoryString4();
            elem.decode(ber, true, i);
            list.add(elem);
        }
        elements = new DirectoryString4[list.size()];
        list.toArray(elements);
    
        // Between 1 and 6 elements are allowed.
        if (!(elements.length >= 1 && elements.length <= 6))
            throw new app.asn1.real.ConstraintException(ber, "elements.length", elements.length);
    }

    public int encode(app.asn1.real.EncodeBuffer buffer, boolean withTag)
        throws app.asn1.real.ASN1Exception
    {
        int len = 0;
        // The size check runs before anything is written, so an array of 0 or 7 elements fails
        // with the buffer untouched.
        if (!(elements.length >= 1 && elements.length <= 6))
            throw new app.asn1.real.ConstraintException(buffer, "elements.length", elements.length);
    
        // Elements are written from last to first, and the SEQUENCE header comes after them
        // because it needs the summed body length.
        for (int i = elements.length-1; i >= 0; i--) {
            len += elements[i].encode(buffer, true);
        }
        if (withTag)
            len += buffer.writeHeader(app.asn1.real.Tag.SEQUENCE, len);
    
        return len;
    }

    public BoundedSequenceOf() {
        super();
        elements = null;
    }
    
    public BoundedSequenceOf(int size) {
        super();
        elements = new DirectoryString4[size];
    }
}
