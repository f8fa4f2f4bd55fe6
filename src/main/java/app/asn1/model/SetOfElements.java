/*
 * Decodes and encodes a SET OF OctetStringValue2 values. decode keeps the elements in input order.
 * encode first encodes each element alone into a scratch buffer, then wraps each result as an
 * OctetString, sorts them and writes them to the caller's buffer. As a result, the output order
 * follows the encoded bytes rather than the array order.
 */
package app.asn1.model;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class SetOfElements
    extends app.asn1.real.Asn1Type
{
    public OctetStringValue2[] elements;

    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        if (withTag)
            len = readTagLength(ber, app.asn1.real.Tag.SET);
    
        LinkedList list = new LinkedList();
        app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(ber, len);
    
        int i = 0;
        while (!iter.atEnd()) {
            app.asn1.real.OctetString elem = new OctetStringValue2();
            elem.decode(ber, true, i);
    
            list.add(elem);
        }
    
        elements = new OctetStringValue2[list.size()];
        list.toArray(elements);
    }

    public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag)
        throws app.asn1.real.ASN1Exception
    {
        int len = 0;
        app.asn1.real.EncodeBuffer mainBuf = buf;
        // One scratch buffer serves every element, and rewind empties it so that each captured
        // array holds a single element's encoding.
        buf = new app.asn1.real.DefaultEncodeBuffer();
        app.asn1.real.OctetString[] enc = new app.asn1.real.OctetString[elements.length];
    
        // Encode each element on its own so the encodings can be sorted.
        for (int i = elements.length-1; i >= 0; i--) {
            len += elements[i].encode(buf, true);
            enc[i] = new app.asn1.real.OctetString(buf.toByteArray());
            buf.rewind();
        }
    
        buf = mainBuf;
        Arrays.sort(enc);
        for (int i = elements.length-1; i >= 0; i--) {
            enc[i].encode(buf, false);
        }
    
        // len comes from the scratch pass, and the sorted copies hold those same bytes, so it
        // matches the content length.
        if (withTag)
            len += buf.writeHeader(app.asn1.real.Tag.SET, len);
    
        return len;
    }

    public SetOfElements() {
        super();
        elements = null;
    }

    public SetOfElements(int size){
        super();
        elements = new OctetStringValue2[size];
    }
}
