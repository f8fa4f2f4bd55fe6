package app.asn1.model;

import java.io.IOException;

public class MultiFieldSequence
    extends aaa.c.a.a.ao
{
    public EnumeratedValue version;
    public RecipientIdentifierChoice issuer;
    public ObjectIdentifierValue2 algorithm;
    public OptionalFieldA optionalA;
    public ValidityRange validity;
    public BitStringValue2 publicKey;
    public OptionalFieldB optionalB;
    
    public void clearComponents() {
        version = null;
        issuer = null;
        algorithm = null;
        optionalA = null;
        validity = null;
        publicKey = null;
        optionalB = null;
    }
    
    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        if (withTag)
            len = a(ber, aaa.c.a.a.bw.a);
    
        clearComponents();
        
        aaa.c.a.a.bd iter = new aaa.c.a.a.bd(ber, len);
        aaa.c.a.a.bu blen = new aaa.c.a.a.bu();
        if (iter.a((short)0, (short)0, 2, blen, false)) {
            version = new EnumeratedValue();
            version.a(ber, true, blen.a);
    
            if (!iter.a()) {
            
                aaa.c.a.a.bw tag = ber.char_();
    
                // The issuer is either a SEQUENCE or a [0] tagged alternative.
                if (tag.a((short)0, (short)32, 16) || tag.a((short)128, (short)32, 0)){
                    issuer = new RecipientIdentifierChoice();
                    issuer.a(ber, true, blen.a);
        
                    if (iter.a((short)0, (short)32, 16, blen, false)) {
                        algorithm = new ObjectIdentifierValue2();
                        algorithm.a(ber, true, blen.a);
        
                        if (iter.a((short)128, (short)32, 0, blen, true)) {
                            optionalA = new OptionalFieldA();
                            optionalA.a(ber, false, blen.a);
        
                        }
                        if (iter.a((short)0, (short)32, 16, blen, false)) {
                            validity = new ValidityRange();
                            validity.a(ber, true, blen.a);
            
                            if (iter.a((short)0, (short)0, 4, blen, false)) {
                                publicKey = new BitStringValue2();
                                publicKey.a(ber, true, blen.a);
            
                                if (iter.a((short)128, (short)32, 1, blen, true)) {
                                    optionalB = new OptionalFieldB();
                                    optionalB.a(ber, false, blen.a);
            
                                }
                            }
                            else
                                throw new aaa.c.a.a.bi(ber);
                        }
                        else
                            throw new aaa.c.a.a.bi(ber);
                    }
                    else
                        throw new aaa.c.a.a.bi(ber);
                }
                else
                    throw new aaa.c.a.a.bi(ber);
            }
            else
                throw new aaa.c.a.a.bi(ber);
        }
        else
            throw new aaa.c.a.a.bi(ber);
    }

    public int a(aaa.c.a.a.f buffer, boolean withTag)
        throws aaa.c.a.a.l
    {
        int len = 0;
    
        if (optionalB != null) {
            int bodyLen = optionalB.a(buffer, false);
            len += bodyLen;
            len += buffer.a((short)128, (short)32, 1, bodyLen);
    
        }
        len += publicKey.a(buffer, true);
    
    
        len += validity.a(buffer, true);
    
        if (optionalA != null) {
            int bodyLen = optionalA.a(buffer, false);
            len += bodyLen;
            len += buffer.a((short)128, (short)32, 0, bodyLen);
    
        }
    
        len += algorithm.a(buffer, true);
    
        len += issuer.a(buffer, true);
    
        len += version.a(buffer, true);
    
        if (withTag)
            len += buffer.a(aaa.c.a.a.bw.a, len);
    
        return len;
    }

    public MultiFieldSequence() {
        super();
    }

    public MultiFieldSequence(EnumeratedValue  _version, RecipientIdentifierChoice  _issuer, ObjectIdentifierValue2  _algorithm, OptionalFieldA _optionalA, ValidityRange  _validity, BitStringValue2  _publicKey, OptionalFieldB _optional) {
        super();
        version = _version;
        issuer = _issuer;
        algorithm = _algorithm;
        optionalA = _optionalA;
        validity = _validity;
        publicKey = _publicKey;
        optionalB = _optional;
    }
    
    public MultiFieldSequence(EnumeratedValue  _version, RecipientIdentifierChoice  _issuer, ObjectIdentifierValue2  _algorithm, ValidityRange  _validity, BitStringValue2  _publicKey) {
        super();
        version = _version;
        issuer = _issuer;
        algorithm = _algorithm;
        validity = _validity;
        publicKey = _publicKey;
    }
    
    public MultiFieldSequence(long  _version, RecipientIdentifierChoice  _issuer, ObjectIdentifierValue2  _algorithm, OptionalFieldA _optionalA, ValidityRange  _validity, byte[] _publicKey, OptionalFieldB _optional) {
        super();
        version = new EnumeratedValue(_version);
        issuer = _issuer;
        algorithm = _algorithm;
        optionalA = _optionalA;
        validity = _validity;
        publicKey = new BitStringValue2(_publicKey);
        optionalB = _optional;
    }
    
    public MultiFieldSequence(long  _version, RecipientIdentifierChoice  _issuer, ObjectIdentifierValue2  _algorithm, ValidityRange  _validity, byte[] _publicKey) {
        super();
        version = new EnumeratedValue(_version);
        issuer = _issuer;
        algorithm = _algorithm;
        validity = _validity;
        publicKey = new BitStringValue2(_publicKey);
    }
}
