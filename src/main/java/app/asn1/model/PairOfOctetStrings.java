/*
 * Decodes and encodes a SEQUENCE of exactly two ByteArrayValue components, first then second. When
 * decoding, each is matched on universal primitive tag 2, and a missing or differently tagged
 * component throws UnexpectedTagException. encode writes second before first, running back to
 * front like the other sequences here.
 */
package app.asn1.model;

import java.io.IOException;

public class PairOfOctetStrings
        extends app.asn1.real.Asn1Type
{
    public ByteArrayValue first;
    public ByteArrayValue second;
    
    public void clearComponents() {
        first = null;
        second = null;
    }
    
    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
            throws app.asn1.real.ASN1Exception, IOException
    {
        if (withTag)
            len = readTagLength(ber, app.asn1.real.Tag.SEQUENCE);

        // Clearing first ensures that no component from an earlier decode survives on this
        // instance.
        clearComponents();
        
        app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(ber, len);
        app.asn1.real.BerLength blen = new app.asn1.real.BerLength();
        if (iter.matchTag((short)0, (short)0, 2, blen, false)) {
            first = new ByteArrayValue();
            first.decode(ber, true, blen.value);
    
            // The second match repeats tag 2, so both components must carry the same universal
            // INTEGER tag.
            if (iter.matchTag((short)0, (short)0, 2, blen, false)) {
                second = new ByteArrayValue();
                second.decode(ber, true, blen.value);
    
            }
            else
                throw new app.asn1.real.UnexpectedTagException(ber);
        }
        else
            throw new app.asn1.real.UnexpectedTagException(ber);
    }

    public int encode(app.asn1.real.EncodeBuffer buffer, boolean withTag)
            throws app.asn1.real.ASN1Exception
    {
        // Both fields must be non-null, since neither component is optional.
        int len = 0;
        len += second.encode(buffer, true);
        len += first.encode(buffer, true);

        if (withTag)
            len += buffer.writeHeader(app.asn1.real.Tag.SEQUENCE, len);

        return len;
    }

    public PairOfOctetStrings() {
        super();
    }

    public PairOfOctetStrings(ByteArrayValue _first, ByteArrayValue _second) {
        super();
        first = _first;
        second = _second;
    }

    /**
     * Wraps each byte array in a new ByteArrayValue.
     */
    public PairOfOctetStrings(byte[] _first, byte[] _second) {
        super();
        first = new ByteArrayValue(_first);
        second = new ByteArrayValue(_second);
    }
}
