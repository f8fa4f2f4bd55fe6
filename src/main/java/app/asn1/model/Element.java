/*
 * Models a SEQUENCE of an OBJECT IDENTIFIER followed by a constructed SET, both required, and
 * converts it to and from BER. decode matches each tag in order through an ElementIterator and
 * throws UnexpectedTagException on any mismatch. encode writes publicKey before algorithm and then
 * the SEQUENCE header, which is the reverse of decode order.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class Element extends Asn1Type {
    /**
     * Required; matched under the universal OBJECT IDENTIFIER tag (6).
     */
    public IntArrayValue algorithm;
    /**
     * Required; matched under the universal constructed SET tag (17) and decoded as an
     * ElementList.
     */
    public ElementList publicKey;

    public void clearFields() {
        algorithm = null;
        publicKey = null;
    }

    public void decode(BerDecoder decoder, boolean withTag, int totalLen) throws ASN1Exception, IOException {
        if (withTag)
            totalLen = readTagLength(decoder, Tag.SEQUENCE);
        clearFields();
        ElementIterator ei = new ElementIterator(decoder, totalLen);
        BerLength lenObj = new BerLength();

        // universal OBJECT IDENTIFIER
        if (!ei.matchTag((short) 0, (short) 0, 6, lenObj, false))
            throw new UnexpectedTagException(decoder);
        algorithm = new IntArrayValue();
        algorithm.decode(decoder, true, lenObj.value);

        // universal constructed SET
        if (!ei.matchTag((short) 0, (short) 32, 17, lenObj, false))
            throw new UnexpectedTagException(decoder);
        publicKey = new ElementList();
        publicKey.decode(decoder, true, lenObj.value);
    }

    /**
     * Neither field is null-checked, so both must be set before encoding. The return value counts
     * the SEQUENCE header only when withTag is true.
     */
    public int encode(EncodeBuffer buf, boolean withTag) throws ASN1Exception {
        int totalLen = 0;

        totalLen += publicKey.encode(buf, true);

        totalLen += algorithm.encode(buf, true);

        if (withTag)
            totalLen += buf.writeHeader(Tag.SEQUENCE, totalLen);

        return totalLen;
    }

    public Element() {}

    public Element(IntArrayValue algorithm, ElementList publicKey) {
        this.algorithm = algorithm;
        this.publicKey = publicKey;
    }

    /**
     * Wraps the component array in an IntArrayValue.
     */
    public Element(int[] algorithm, ElementList publicKey) {
        this.algorithm = new IntArrayValue(algorithm);
        this.publicKey = publicKey;
    }
}
