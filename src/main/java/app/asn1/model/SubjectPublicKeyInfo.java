/*
 * Models a SEQUENCE of an OBJECT IDENTIFIER followed by one required element of any type, and
 * converts it to and from BER. decode matches the identifier tag, then hands the next element to
 * AnyValue without checking its tag. encode writes the parameters, then the identifier, then the
 * SEQUENCE header.
 */
package app.asn1.model;

import app.asn1.real.AnyValue;
import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class SubjectPublicKeyInfo
    extends Asn1Type
{
    public ObjectIdentifier oid;
     /**
      * Holds whatever element follows the identifier, whatever its tag.
      */
     public AnyValue parameters;

    public void clearFields() {
        oid = null;
        parameters = null;
    }

    public void decode(BerDecoder dec, boolean withTag, int totalLen)
        throws ASN1Exception, 
               IOException
    {
        if (withTag)
            totalLen = readTagLength(dec, Tag.SEQUENCE);
        clearFields();
        ElementIterator ei = new ElementIterator(dec, totalLen);
        BerLength lenObj = new BerLength();

        // oid
        if (!ei.matchTag((short) 0, (short) 0, 6, lenObj, false))
            throw new UnexpectedTagException(dec);
        oid = new ObjectIdentifier();
        oid.decode(dec, true, lenObj.value);

        // An empty remainder after the identifier is treated as an error, so parameters is
        // required even though its type is open.
        if (ei.atEnd()) throw new UnexpectedTagException(dec);
            parameters = new AnyValue();
            parameters.decode(dec, true, 0);

    }

    @Override
    public int encode(EncodeBuffer enc, boolean withTag)
        throws ASN1Exception
    {
        int totalLen = 0;

         // Neither field is null-checked, so both must be set before encoding.
         totalLen += parameters.encode(enc, true);

        totalLen += oid.encode(enc, true);

        if (withTag)
            totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);

        return totalLen;
    }

    public SubjectPublicKeyInfo() {}

    public SubjectPublicKeyInfo(
             ObjectIdentifier oid, AnyValue parameters) {
        this.oid = oid;
         this.parameters = parameters;
    }

    public SubjectPublicKeyInfo(
             int[] oid, AnyValue parameters) {
        this.oid = new ObjectIdentifier(oid);
         this.parameters = parameters;
    }
}
