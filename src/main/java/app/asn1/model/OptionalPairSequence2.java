/*
 * Holds two optional TimeChoice values as a BER SEQUENCE, the first under constructed context tag
 * [0] and the second under [1], each value keeping its own tag inside the wrapper. Decode tries
 * [0] and then [1], leaving a field null when its tag is not next. Encode writes only the non-null
 * fields, [1] before [0], and then the optional SEQUENCE header.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class OptionalPairSequence2 extends Asn1Type {

    public TimeChoice firstPart;
    public TimeChoice secondPart;

    public void reset() {
        firstPart = null;
        secondPart = null;
    }

    public void decode(BerDecoder decoder, boolean tagged, int length) throws ASN1Exception, IOException {
        
        if (tagged)
            length = readTagLength(decoder, Tag.SEQUENCE);

        // Clearing first makes null the only sign that a field was absent from this input.
        reset();
        
        ElementIterator iter = new ElementIterator(decoder, length);

        BerLength berLen = new BerLength();
        
        if (iter.matchTag((short) 0x80, (short) 0x20, 0, berLen, true)) {
            firstPart = new TimeChoice();
            firstPart.decode(decoder, true, berLen.value);
        }
                
        if (iter.matchTag((short) 0x80, (short) 0x20, 1, berLen, true)) {
            secondPart = new TimeChoice();
            secondPart.decode(decoder, true, berLen.value);
        }
    }


    public int encode(EncodeBuffer buffer, boolean tagged)
    throws ASN1Exception {
        int len = 0;
        
        if (secondPart != null) {
            int l = secondPart.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 1, l);
        }

        if (firstPart != null) {
            int l = firstPart.encode(buffer, true);
            len += l;
            len += buffer.writeHeader((short) 0x80, (short) 0x20, 0, l);
        }

        // With both fields null the content length is 0, so the result is just the SEQUENCE
        // header, or 0 when tagged is false.
        if (tagged)
            len += buffer.writeHeader(Tag.SEQUENCE, len);
        return len;
    }


    public OptionalPairSequence2() {
    }


    public OptionalPairSequence2(TimeChoice firstPart, TimeChoice secondPart) {
        
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

}
