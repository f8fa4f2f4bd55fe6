package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.LongValue;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

public class IntegerPair extends Asn1Type {
    public LongValue start;
    public LongValue end;

    public void clearFields() {
        start = null;
        end = null;
    }

    public void decode(BerDecoder dec, boolean explicitTag, int overrideLength) throws ASN1Exception, IOException {
        int contentLen = explicitTag ? readHeaderLength(dec, Tag.SEQUENCE) : overrideLength;
        clearFields();
        ElementIterator it = new ElementIterator(dec, contentLen);
        BerLength fieldLen = new BerLength();
        if (!it.matchElement((short) 0, (short) 0, 2, fieldLen, false)) throw new UnexpectedTagException(dec);
        start = new LongValue();
        start.decode(dec, true, fieldLen.length);
        if (!it.matchElement((short) 0, (short) 0, 2, fieldLen, false)) throw new UnexpectedTagException(dec);
        end = new LongValue();
        end.decode(dec, true, fieldLen.length);
    }

    public int encode(EncodeBuffer enc, boolean explicitTag) throws ASN1Exception {
        int totalLen = 0;
        totalLen += end.encode(enc, true);
        totalLen += start.encode(enc, true);
        if (explicitTag) totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);
        return totalLen;
    }

    public IntegerPair() { }
    public IntegerPair(LongValue start,
                       LongValue end) {
        this.start = start; this.end = end;
    }
    public IntegerPair(long start_0,
                       long end_1) {
        this.start = new LongValue(start_0); this.end = new LongValue(end_1);
    }
}
