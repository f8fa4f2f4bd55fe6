/*
 * Decodes and encodes a SEQUENCE of seven components, two of them optional and carried in
 * context-specific constructed tags [0] and [1]. decode clears every field, then walks the content
 * with one ElementIterator. It checks each expected tag in order and nests the next step inside
 * the previous match, so a missing or wrong required component throws UnexpectedTagException.
 * encode writes the components in reverse, starting with the last optional part, and adds an
 * optional part's own [n] header after its body only when that field is non-null. The constructors
 * without optional parameters leave both ElementSet fields null.
 */
package app.asn1.model;

import java.io.IOException;

public class MultiFieldSequence
    extends app.asn1.real.Asn1Type
{
    public EnumeratedValue version;
    public RecipientIdentifierChoice issuer;
    public ObjectIdentifierValue2 algorithm;
    public ElementSet optionalA;
    public ChoiceVariant validity;
    public BitStringValue2 publicKey;
    public ElementSet optionalB;
    
    /**
     * Resetting all seven fields means a reused instance never keeps optional parts left over from
     * an earlier decode.
     */
    public void clearComponents() {
        version = null;
        issuer = null;
        algorithm = null;
        optionalA = null;
        validity = null;
        publicKey = null;
        optionalB = null;
    }
    
    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        if (withTag)
            len = readTagLength(ber, app.asn1.real.Tag.SEQUENCE);
    
        // This must run before matching, because optionalA and optionalB are assigned only when
        // their tags appear.
        clearComponents();
        
        app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(ber, len);
        app.asn1.real.BerLength blen = new app.asn1.real.BerLength();
        // The version must carry universal primitive tag 2 (INTEGER). Each successful matchTag
        // call overwrites blen with the length of the element it matched.
        if (iter.matchTag((short)0, (short)0, 2, blen, false)) {
            version = new EnumeratedValue();
            version.decode(ber, true, blen.value);
    
            if (!iter.atEnd()) {
            
                app.asn1.real.Tag tag = ber.readNewTag();
    
                // The issuer is either a SEQUENCE or a [0] tagged alternative.
                if (tag.matches((short)0, (short)32, 16) || tag.matches((short)128, (short)32, 0)){
                    issuer = new RecipientIdentifierChoice();
                    issuer.decode(ber, true, blen.value);
        
                    if (iter.matchTag((short)0, (short)32, 16, blen, false)) {
                        algorithm = new ObjectIdentifierValue2();
                        algorithm.decode(ber, true, blen.value);
        
                        // The final argument is true only for the context tags [0] and [1]. Their
                        // contents are then decoded with withTag false, so the inner value is read
                        // without a header of its own.
                        if (iter.matchTag((short)128, (short)32, 0, blen, true)) {
                            optionalA = new ElementSet();
                            optionalA.decode(ber, false, blen.value);
        
                        }
                        if (iter.matchTag((short)0, (short)32, 16, blen, false)) {
                            validity = new ChoiceVariant();
                            validity.decode(ber, true, blen.value);
            
                            // publicKey is matched on universal primitive tag 4 (OCTET STRING).
                            if (iter.matchTag((short)0, (short)0, 4, blen, false)) {
                                publicKey = new BitStringValue2();
                                publicKey.decode(ber, true, blen.value);
            
                                // optionalB is the last component, so if its [1] tag is absent,
                                // decoding simply ends with the field null.
                                if (iter.matchTag((short)128, (short)32, 1, blen, true)) {
                                    optionalB = new ElementSet();
                                    optionalB.decode(ber, false, blen.value);
            
                                }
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
    
        // The last component is written first. bodyLen is kept apart so that the [1] header (class
        // 128, constructed 32) describes only this part's body.
        if (optionalB != null) {
            int bodyLen = optionalB.encode(buffer, false);
            len += bodyLen;
            len += buffer.writeHeader((short)128, (short)32, 1, bodyLen);
    
        }
        // Required parts are encoded unconditionally, so each of them must be non-null here.
        len += publicKey.encode(buffer, true);
    
    
        len += validity.encode(buffer, true);
    
        if (optionalA != null) {
            int bodyLen = optionalA.encode(buffer, false);
            len += bodyLen;
            len += buffer.writeHeader((short)128, (short)32, 0, bodyLen);
    
        }
    
        len += algorithm.encode(buffer, true);
    
        len += issuer.encode(buffer, true);
    
        len += version.encode(buffer, true);
    
        // At this point len sums every component together with its header, which gives the
        // SEQUENCE content length.
        if (withTag)
            len += buffer.writeHeader(app.asn1.real.Tag.SEQUENCE, len);
    
        return len;
    }

    public MultiFieldSequence() {
        super();
    }

    /**
     * Full constructor; the last parameter fills optionalB.
     */
    public MultiFieldSequence(EnumeratedValue  _version, RecipientIdentifierChoice  _issuer, ObjectIdentifierValue2  _algorithm, ElementSet _optionalA, ChoiceVariant  _validity, BitStringValue2  _publicKey, ElementSet _optional) {
        super();
        version = _version;
        issuer = _issuer;
        algorithm = _algorithm;
        optionalA = _optionalA;
        validity = _validity;
        publicKey = _publicKey;
        optionalB = _optional;
    }
    
    /**
     * Leaves optionalA and optionalB null, so encode omits both.
     */
    public MultiFieldSequence(EnumeratedValue  _version, RecipientIdentifierChoice  _issuer, ObjectIdentifierValue2  _algorithm, ChoiceVariant  _validity, BitStringValue2  _publicKey) {
        super();
        version = _version;
        issuer = _issuer;
        algorithm = _algorithm;
        validity = _validity;
        publicKey = _publicKey;
    }
    
    /**
     * Wraps the raw version number and the public-key bytes in their component types.
     */
    public MultiFieldSequence(long  _version, RecipientIdentifierChoice  _issuer, ObjectIdentifierValue2  _algorithm, ElementSet _optionalA, ChoiceVariant  _validity, byte[] _publicKey, ElementSet _optional) {
        super();
        version = new EnumeratedValue(_version);
        issuer = _issuer;
        algorithm = _algorithm;
        optionalA = _optionalA;
        validity = _validity;
        publicKey = new BitStringValue2(_publicKey);
        optionalB = _optional;
    }
    
    public MultiFieldSequence(long  _version, RecipientIdentifierChoice  _issuer, ObjectIdentifierValue2  _algorithm, ChoiceVariant  _validity, byte[] _publicKey) {
        super();
        version = new EnumeratedValue(_version);
        issuer = _issuer;
        algorithm = _algorithm;
        validity = _validity;
        publicKey = new BitStringValue2(_publicKey);
    }
}
