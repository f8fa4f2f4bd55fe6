/*
 * Decodes and encodes a SEQUENCE of a TbsCertificate, an OptionalPairSequence and a BIT STRING, in
 * that order and all required. It follows the same pattern as TripleSequence2, with nested tag
 * matches in decode and reverse-order writes in encode; only the type of the first component
 * differs.
 */
package app.asn1.model;

import java.io.IOException;

public class TripleTuple
    extends app.asn1.real.Asn1Type
{
    public TbsCertificate firstPart;
    public OptionalPairSequence secondPart;
    public app.asn1.real.BitStringValue thirdPart;
    
    public void clearComponents() {
        firstPart = null;
        secondPart = null;
        thirdPart = null;
    }
    
    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        if (withTag)
            len = readTagLength(ber, app.asn1.real.Tag.SEQUENCE);
    
        // Resets the three fields so that an instance can be reused for another decode.
        clearComponents();
        
        app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(ber, len);
        app.asn1.real.BerLength blen = new app.asn1.real.BerLength();
        // Both leading components must carry universal constructed tag 16 (SEQUENCE), and the
        // length matched here is passed on as blen.value.
        if (iter.matchTag((short)0, (short)32, 16, blen, false)) {
            firstPart = new TbsCertificate();
            firstPart.decode(ber, true, blen.value);
    
            if (iter.matchTag((short)0, (short)32, 16, blen, false)) {
                secondPart = new OptionalPairSequence();
                secondPart.decode(ber, true, blen.value);
    
                // The third component needs universal primitive tag 3 (BIT STRING); no component
                // may be omitted.
                if (iter.matchTag((short)0, (short)0, 3, blen, false)) {
                    thirdPart = new app.asn1.real.BitStringValue();
                    thirdPart.decode(ber, true, blen.value);
    
                }
                else
                    throw new app.asn1.real.UnexpectedTagException(ber);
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
        int len = 0;
        // Encoding starts from the last component, so thirdPart is written first and firstPart
        // ends up at the front.
        len += thirdPart.encode(buffer, true);
        len += secondPart.encode(buffer, true);
        len += firstPart.encode(buffer, true);
    
        if (withTag)
            len += buffer.writeHeader(app.asn1.real.Tag.SEQUENCE, len);
    
        return len;
    }

    public TripleTuple() {
        super();
    }

    public TripleTuple(TbsCertificate  _firstPart, OptionalPairSequence _secondPart, app.asn1.real.BitStringValue  _thirdPart) {
        super();
        firstPart = _firstPart;
        secondPart = _secondPart;
        thirdPart = _thirdPart;
    }
}
