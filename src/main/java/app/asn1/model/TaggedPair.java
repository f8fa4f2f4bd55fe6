/*
 * Decodes and encodes a SEQUENCE made of an object identifier followed by an AnyValue wrapped in
 * an explicit context tag [0]. Both parts are required: decode throws UnexpectedTagException if
 * either is missing, and encode needs both fields set.
 */
package app.asn1.model;

import java.io.IOException;

public class TaggedPair
    extends app.asn1.real.Asn1Type
{
    public ObjectIdentifier keyPart;
    public app.asn1.real.AnyValue tagPart;
    
    public void clearComponents() {
        keyPart = null;
        tagPart = null;
    }
    
    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        if (withTag)
            len = readTagLength(ber, app.asn1.real.Tag.SEQUENCE);
    
        clearComponents();
        
        app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(ber, len);
        app.asn1.real.BerLength blen = new app.asn1.real.BerLength();
        // keyPart must carry universal primitive tag 6 (OBJECT IDENTIFIER).
        if (iter.matchTag((short)0, (short)0, 6, blen, false)) {
            keyPart = new ObjectIdentifier();
            keyPart.decode(ber, true, blen.value);
    
            // Explicit context tag [0] around the second component.
            if (iter.matchTag((short)128, (short)32, 0, blen, true)) {
                tagPart = new app.asn1.real.AnyValue();
                // With withTag true, the AnyValue reads its own tag and length inside the [0]
                // wrapper, so 0 is passed here instead of blen.value.
                tagPart.decode(ber, true, 0);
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
        // tagPartLen covers the AnyValue including its own header. The [0] header (class 128,
        // constructed 32) is then written around exactly that many bytes.
        int tagPartLen = tagPart.encode(buffer, true);
        len += tagPartLen;
        len += buffer.writeHeader((short)128, (short)32, 0, tagPartLen);
        len += keyPart.encode(buffer, true);
    
        if (withTag)
            len += buffer.writeHeader(app.asn1.real.Tag.SEQUENCE, len);
    
        return len;
    }

    public TaggedPair() {
        super();
    }

    public TaggedPair(ObjectIdentifier  _keyPart, app.asn1.real.AnyValue  _tagPart) {
        super();
        keyPart = _keyPart;
        tagPart = _tagPart;
    }

    /**
     * Builds the ObjectIdentifier from its integer components.
     */
    public TaggedPair(int[] _keyPart,
                      app.asn1.real.AnyValue  _tagPart){
        super();
        keyPart = new ObjectIdentifier(_keyPart);
        tagPart = _tagPart;
    }
}
