/*
 * Models a SEQUENCE of two required time values, each carried as UTCTime (23) or GeneralizedTime
 * (24), and converts it to and from BER. Before creating each TimeChoice, decode checks that an
 * element remains and that its tag is one of the two time tags, raising UnexpectedTagException
 * otherwise. encode writes notAfter, then notBefore, then the SEQUENCE header.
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

public class Validity
    extends Asn1Type
{
    public TimeChoice notBefore;
    public TimeChoice notAfter;

    public void clearFields() {
        notBefore = null;
        notAfter = null;
    }

    @Override
    public void decode(BerDecoder dec, boolean withTag, int totalLen)
        throws ASN1Exception,
               IOException
    {
        if (withTag)
            totalLen = readTagLength(dec, Tag.SEQUENCE);
        // Clearing first means that a failed decode leaves no value from an earlier decode in the
        // field it did not reach.
        clearFields();
        ElementIterator ei = new ElementIterator(dec, totalLen);
        BerLength lenObj = new BerLength();

        // notBefore Time: UTCTime (23) or GeneralizedTime (24)
        if (ei.atEnd()) throw new UnexpectedTagException(dec);
        // readNewTag is used instead of matchTag because two tag numbers are acceptable, which is
        // why the end check above must run first.
        Tag tag = dec.readNewTag();
        if (!tag.matches((short) 0, (short) 0, 23) &&
            !tag.matches((short) 0, (short) 0, 24))
            throw new UnexpectedTagException(dec);
        notBefore = new TimeChoice();
        notBefore.decode(dec, true, lenObj.value);

        // notAfter Time
        if (ei.atEnd()) throw new UnexpectedTagException(dec);
        // Unlike in TbsCertificate, a missing or wrongly tagged second time is an error here.
        tag = dec.readNewTag();
        if (!tag.matches((short) 0, (short) 0, 23) &&
            !tag.matches((short) 0, (short) 0, 24))
            throw new UnexpectedTagException(dec);
        notAfter = new TimeChoice();
        notAfter.decode(dec, true, lenObj.value);
    }

    @Override
    public int encode(EncodeBuffer enc, boolean withTag)
        throws ASN1Exception
    {
        int totalLen = 0;
        // Both fields are required; a null in either one makes encoding fail.
        totalLen += notAfter.encode(enc, true);

        totalLen += notBefore.encode(enc, true);

        if (withTag)
            totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);

        return totalLen;
    }

    public Validity() {}

    public Validity(TimeChoice notBefore, TimeChoice notAfter) {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }
}
