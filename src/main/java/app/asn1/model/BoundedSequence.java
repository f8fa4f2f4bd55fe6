/*
 * Converts a SEQUENCE OF TeletexString32 to and from BER through the items array, and keeps the
 * count between one and four in both directions. Decoding reads elements until the iterator
 * reaches the end of the given or header length, then checks the count. Encoding checks the count
 * first, then writes items from last to first with the SEQUENCE header after them, as a buffer
 * filled from its end requires.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ConstraintException;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;
import java.util.LinkedList;

public class BoundedSequence extends Asn1Type {

    public TeletexString32[] items;

    public void decode(BerDecoder decoder, boolean tagged, int length) throws ASN1Exception, IOException {
        
        if (tagged)
            length = readTagLength(decoder, Tag.SEQUENCE);

        LinkedList<Asn1Type> tmp = new LinkedList<Asn1Type>();
        ElementIterator iter = new ElementIterator(decoder, length);
        
        while (!iter.atEnd()) {
            TeletexString32 elem = new TeletexString32();
            elem.decode(decoder, true, 0);
            tmp.add(elem);
        }
        
        items = new TeletexString32[tmp.size()];
        tmp.toArray(items);

        // The count is checked only after the loop, so a fifth element is fully decoded before the
        // exception is thrown.
        if (items.length < 1 || items.length > 4) {
            throw new ConstraintException(decoder, "elements.length", items.length);
        }
    }


    public int encode(EncodeBuffer buffer, boolean tagged)
    throws ASN1Exception {
        int len = 0;
            
        if (items.length < 1 || items.length > 4) {
            throw new ConstraintException(buffer, "elements.length", items.length);
        }
        
        for (int cnt = items.length - 1; cnt >= 0; cnt--)
            len += items[cnt].encode(buffer, true);

        if (tagged)
            len += buffer.writeHeader(Tag.SEQUENCE, len);
        return len;
    }


    public BoundedSequence() {
        items = null;
    }


    /**
     * Slots start out null, and encode calls encode on each one, so every slot must be set before
     * encoding.
     */
    public BoundedSequence(int size) {
        items = new TeletexString32[size];
    }

}
