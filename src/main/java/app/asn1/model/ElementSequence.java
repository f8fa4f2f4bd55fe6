/*
 * Holds a SET OF Element that must contain at least one entry, checked after decode and before
 * encode. decode collects elements until the iterator ends and copies them into elements. encode
 * encodes each element separately, sorts the byte strings and copies them into the caller's
 * buffer. It adds the SET header when implicit is true.
 */
package app.asn1.model;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class ElementSequence
    extends app.asn1.real.Asn1Type
{
    public Element elements[];

    public ElementSequence()
    {
        elements = null;
    }

    public ElementSequence(int n)
    {
        // The array starts with n null slots, and each must be filled before encode.
        elements = new Element[n];
    }

    public void decode(app.asn1.real.BerDecoder decoder, boolean implicit, int tag)
        throws app.asn1.real.ASN1Exception, IOException
    {
        if(implicit)
            tag = readTagLength(decoder, app.asn1.real.Tag.SET);
        java.util.List list = new LinkedList();
        app.asn1.real.ElementIterator i = new app.asn1.real.ElementIterator(decoder, tag);
        int elementLength = 0;
        // Each Element reads its own header because implicit is true; elementLength stays 0 for
        // every call.
        for(Element element; !i.atEnd(); list.add(element))
        {
            element = new Element();
            element.decode(decoder, true, elementLength);
        }

        elements = new Element[list.size()];
        list.toArray(elements);
        // The check runs after the whole set is read, so an empty SET is consumed and then
        // rejected.
        if(elements.length < 1)
            throw new app.asn1.real.ConstraintException(decoder, "elements.length", elements.length);
    }

    public int encode(app.asn1.real.EncodeBuffer encodebuffer, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        int componentsLen = 0;
        // Checked before anything is written, so an empty array leaves the caller's buffer
        // untouched.
        if(elements.length < 1)
            throw new app.asn1.real.ConstraintException(encodebuffer, "elements.length", elements.length);
        app.asn1.real.EncodeBuffer encoder = encodebuffer;
        // encode each element separately so the encodings can be sorted
        encodebuffer = new app.asn1.real.DefaultEncodeBuffer();
        app.asn1.real.OctetString encodedItem[] = new app.asn1.real.OctetString[elements.length];
        for(int i = elements.length - 1; i >= 0; i--)
        {
            // For example, three elements of 5, 7 and 6 bytes give componentsLen 18, and 20 once a
            // 2-byte SET header is added.
            componentsLen += elements[i].encode(encodebuffer, true);
            encodedItem[i] = new app.asn1.real.OctetString(encodebuffer.toByteArray());
            encodebuffer.rewind();
        }

        encodebuffer = encoder;
        // Written from the highest index down, so the sorted order comes out first to last in the
        // back-to-front buffer.
        Arrays.sort(encodedItem);
        for(int i = elements.length - 1; i >= 0; i--)
            encodedItem[i].encode(encodebuffer, false);

        if(implicit)
            componentsLen += encodebuffer.writeHeader(app.asn1.real.Tag.SET, componentsLen);
        return componentsLen;
    }
}
