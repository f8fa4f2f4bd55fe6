/*
 * Decodes and encodes a SEQUENCE of a GeneralizedTime, a BIT STRING and an INTEGER, matched in
 * that order on universal primitive tags 24, 3 and 2. Every field is required. decode throws
 * UnexpectedTagException at the first missing or mismatched component, and encode writes the
 * components last to first.
 */
package app.asn1.model;

import java.io.IOException;

public class TypedTriple
    extends app.asn1.real.Asn1Type
{
    public app.asn1.real.GeneralizedTime timeValue;
    /**
     * Holds the BIT STRING component.
     */
    public app.asn1.real.BitStringValue integerValue;
    public app.asn1.real.IntegerValue flagValue;
    
    public void clearComponents() {
        timeValue = null;
        integerValue = null;
        flagValue = null;
    }
    
    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        if (withTag)
            len = readTagLength(ber, app.asn1.real.Tag.SEQUENCE);
    
        // Clears all three fields before matching, so a reused instance holds no stale parts.
        clearComponents();
        
        app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(ber, len);
        app.asn1.real.BerLength blen = new app.asn1.real.BerLength();
        if (iter.matchTag((short)0, (short)0, 24, blen, false)) {
            // The GeneralizedTime is constructed with the argument true before decoding, the same
            // way TimeChoice builds its alternatives.
            timeValue = new app.asn1.real.GeneralizedTime(true);
            timeValue.decode(ber, true, blen.value);
    
            if (iter.matchTag((short)0, (short)0, 3, blen, false)) {
                integerValue = new app.asn1.real.BitStringValue();
                integerValue.decode(ber, true, blen.value);
    
                if (iter.matchTag((short)0, (short)0, 2, blen, false)) {
                    flagValue = new app.asn1.real.IntegerValue();
                    flagValue.decode(ber, true, blen.value);
    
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
        // flagValue is written first because encoding runs back to front, which leaves timeValue
        // at the start of the content.
        len += flagValue.encode(buffer, true);
        len += integerValue.encode(buffer, true);
        len += timeValue.encode(buffer, true);
    
        if (withTag)
            len += buffer.writeHeader(app.asn1.real.Tag.SEQUENCE, len);
    
        return len;
    }

    public TypedTriple() {
        super();
    }

    public TypedTriple(app.asn1.real.GeneralizedTime  _timeValue, app.asn1.real.BitStringValue  _integerValue, app.asn1.real.IntegerValue _flagValue) {
        super();
        timeValue = _timeValue;
        integerValue = _integerValue;
        flagValue = _flagValue;
    }
    
    /**
     * Convenience form that builds the GeneralizedTime from timeVal and the IntegerValue from
     * flagVal, taking the BIT STRING as given.
     */
    public TypedTriple(String timeVal, app.asn1.real.BitStringValue _integerValue, long flagVal) {
        super();
        timeValue = new app.asn1.real.GeneralizedTime(timeVal);
        integerValue = _integerValue;
        flagValue = new app.asn1.real.IntegerValue(flagVal);
    }
}
