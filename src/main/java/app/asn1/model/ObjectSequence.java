/*
 * Converts a non-empty SEQUENCE OF IntListBitString to and from BER through the elements array.
 * Decode reads until the iterator reaches the end of the length and rejects zero elements
 * afterwards. Encode rejects an empty array, then writes elements from last to first with the
 * SEQUENCE header last, as a buffer filled from its end needs.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ConstraintException;
import app.asn1.real.ElementIterator;
import app.asn1.real.ObjectIdentifier;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;
import java.util.LinkedList;

public class ObjectSequence extends Asn1Type {

    public IntListBitString[] elements;

    public void decode(BerDecoder decoder, boolean tagged, int length) throws ASN1Exception, IOException {
        
        if (tagged)
            length = readTagLength(decoder, Tag.SEQUENCE);

        LinkedList<Asn1Type> tmp = new LinkedList<Asn1Type>();
        ElementIterator iter = new ElementIterator(decoder, length);
        
        while (!iter.atEnd()) {
            // The variable is typed ObjectIdentifier, but the object is an IntListBitString, which
            // is what lets toArray store it in the IntListBitString array without an
            // ArrayStoreException.
            ObjectIdentifier elem = new IntListBitString();
            elem.decode(decoder, true, 0);
            tmp.add(elem);
        }
        
        elements = new IntListBitString[tmp.size()];
        tmp.toArray(elements);

        if (elements.length < 1) {
            throw new ConstraintException(decoder, "elements.length", elements.length);
        }
    }


    public int encode(EncodeBuffer buffer, boolean tagged)
    throws ASN1Exception {
        int len = 0;
            
        if (elements.length < 1) {
            throw new ConstraintException(buffer, "elements.length", elements.length);
        }
        
        for (int cnt = elements.length - 1; cnt >= 0; cnt--)
            len += elements[cnt].encode(buffer, true);

        if (tagged)
            len += buffer.writeHeader(Tag.SEQUENCE, len);
        return len;
    }


    public ObjectSequence() {
        elements = null;
    }


    /**
     * Slots start null, and each one must be set before encode.
     */
    public ObjectSequence(int size) {
        elements = new IntListBitString[size];
    }

}
