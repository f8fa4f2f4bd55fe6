/*
 * Converts a non-empty SEQUENCE OF GeneralNameChoice to and from BER through the names array.
 * Decode reads choices until the iterator reaches the end of the length, then rejects an empty
 * result. Encode rejects an empty array, writes the choices from last to first and then the
 * optional SEQUENCE header, suiting a buffer filled from its end.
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

public class GeneralNameSequence extends Asn1Type {

    public GeneralNameChoice[] names;

    public void decode(BerDecoder decoder, boolean tagged, int length) throws ASN1Exception, IOException {
        
        if (tagged)
            length = readTagLength(decoder, Tag.SEQUENCE);

        LinkedList<Asn1Type> tmp = new LinkedList<Asn1Type>();
        ElementIterator iter = new ElementIterator(decoder, length);
        
        while (!iter.atEnd()) {
            GeneralNameChoice elem = new GeneralNameChoice();
            // GeneralNameChoice.decode reads its own header and ignores these arguments, so the
            // fixed true and 0 have no effect on it.
            elem.decode(decoder, true, 0);
            tmp.add(elem);
        }
        
        names = new GeneralNameChoice[tmp.size()];
        tmp.toArray(names);

        if (names.length < 1) {
            throw new ConstraintException(decoder, "elements.length", names.length);
        }
    }


    public int encode(EncodeBuffer buffer, boolean tagged)
    throws ASN1Exception {
        int len = 0;
            
        if (names.length < 1) {
            throw new ConstraintException(buffer, "elements.length", names.length);
        }
        
        for (int cnt = names.length - 1; cnt >= 0; cnt--)
            len += names[cnt].encode(buffer, true);

        if (tagged)
            len += buffer.writeHeader(Tag.SEQUENCE, len);
        return len;
    }


    public GeneralNameSequence() {
        names = null;
    }


    /**
     * Slots start null and must all be set before encode, which calls encode on each.
     */
    public GeneralNameSequence(int size) {
        names = new GeneralNameChoice[size];
    }

}
