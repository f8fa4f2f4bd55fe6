/*
 * Holds a BER SEQUENCE of an INTEGER serial number, a SET, a SEQUENCE issuer, two optional
 * context-tagged parts [0] and [1], and a required trailing SET. decode clears all six fields and
 * matches elements strictly in that order through one ElementIterator. It throws
 * UnexpectedTagException when any required element is out of place. encode mirrors this back to
 * front. For [0] and [1] this class handles the tag header itself: the child decodes and encodes
 * with implicit false, and the header is written here around its content.
 */
package app.asn1.model;

import java.io.IOException;

public class CertificateBody
    extends app.asn1.real.Asn1Type
{
    public EnumeratedValue serialNumber;
    public SortedSetOf2 signature;
    public Issuer issuer;
    public FirstTaggedType issuerUniqueId;
    public SetOfItems subjectUniqueId;
    public MultiFieldSequenceSet extensions;

    public CertificateBody()
    {
    }

    public CertificateBody(EnumeratedValue serialNumber, SortedSetOf2 signature, Issuer issuer, FirstTaggedType issuerUniqueId, SetOfItems subjectUniqueId, MultiFieldSequenceSet extensions)
    {
        this.serialNumber = serialNumber;
        this.signature = signature;
        this.issuer = issuer;
        this.issuerUniqueId = issuerUniqueId;
        this.subjectUniqueId = subjectUniqueId;
        this.extensions = extensions;
    }

    /**
     * Leaves both unique identifiers null, so encode omits them.
     */
    public CertificateBody(EnumeratedValue serialNumber, SortedSetOf2 signature, Issuer issuer, MultiFieldSequenceSet extensions)
    {
        this.serialNumber = serialNumber;
        this.signature = signature;
        this.issuer = issuer;
        this.extensions = extensions;
    }

    /**
     * Wraps the long serial number in an EnumeratedValue.
     */
    public CertificateBody(long serialNumber, SortedSetOf2 signature, Issuer issuer, FirstTaggedType issuerUniqueId, SetOfItems subjectUniqueId, MultiFieldSequenceSet extensions)
    {
        this.serialNumber = new EnumeratedValue(serialNumber);
        this.signature = signature;
        this.issuer = issuer;
        this.issuerUniqueId = issuerUniqueId;
        this.subjectUniqueId = subjectUniqueId;
        this.extensions = extensions;
    }

    public CertificateBody(long serialNumber, SortedSetOf2 signature, Issuer issuer, MultiFieldSequenceSet extensions)
    {
        this.serialNumber = new EnumeratedValue(serialNumber);
        this.signature = signature;
        this.issuer = issuer;
        this.extensions = extensions;
    }

    public void clearFields()
    {
        serialNumber = null;
        signature = null;
        issuer = null;
        issuerUniqueId = null;
        subjectUniqueId = null;
        extensions = null;
    }

    public void decode(app.asn1.real.BerDecoder decoder, boolean implicit, int tag)
        throws app.asn1.real.ASN1Exception, IOException
    {
        // With implicit true the SEQUENCE header is consumed here and its result becomes the
        // iterator's bound.
        if (implicit)
            tag = readTagLength(decoder, app.asn1.real.Tag.SEQUENCE);

        clearFields();
        app.asn1.real.ElementIterator i = new app.asn1.real.ElementIterator(decoder, tag);
        app.asn1.real.BerLength len = new app.asn1.real.BerLength();

        // Universal primitive tag 2 (INTEGER) must open the sequence; each nested branch looks for
        // the next element only after the previous one matched.
        if (i.matchTag((short)0x00, (short)0x00, 0x02, len, false)) {
            serialNumber = new EnumeratedValue();
            serialNumber.decode(decoder, true, len.value);
            // Constructed tag 0x11 is SET; extensions uses the same tag, so only position tells
            // signature from extensions.
            if (i.matchTag((short)0x00, (short)0x20, 0x11, len, false)) {
                signature = new SortedSetOf2();
                signature.decode(decoder, true, len.value);
                if (i.matchTag((short)0x00, (short)0x20, 0x10, len, false)) {
                    issuer = new Issuer();
                    issuer.decode(decoder, true, len.value);
                    // Context-specific constructed [0] is optional; if it is absent, matching
                    // falls through to the [1] check.
                    if (i.matchTag((short)0x80, (short)0x20, 0x00, len, true)) {
                        issuerUniqueId = new FirstTaggedType();
                        issuerUniqueId.decode(decoder, false, len.value);
                    }
                    if (i.matchTag((short)0x80, (short)0x20, 0x01, len, true)) {
                        subjectUniqueId = new SetOfItems();
                        subjectUniqueId.decode(decoder, false, len.value);
                    }
                    // extensions is required: if the element after issuer, or after the optional
                    // identifiers, is not a SET, decoding fails.
                    if (i.matchTag((short)0x00, (short)0x20, 0x11, len, false)) {
                        extensions = new MultiFieldSequenceSet();
                        extensions.decode(decoder, true, len.value);
                    } else
                        throw new app.asn1.real.UnexpectedTagException(decoder);
                } else
                    throw new app.asn1.real.UnexpectedTagException(decoder);
            } else
                throw new app.asn1.real.UnexpectedTagException(decoder);
        } else
            throw new app.asn1.real.UnexpectedTagException(decoder);
    }

    public int encode(app.asn1.real.EncodeBuffer encoder, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        int len = 0;
        // Written first because the buffer fills back to front; extensions has no null check and
        // must be set.
        len += extensions.encode(encoder, true);
        if (subjectUniqueId != null) {
            int tmp = subjectUniqueId.encode(encoder, false);
            // The child writes content only, then the [1] header goes in front; for example, tmp
            // of 5 adds 5 plus a 2-byte short-form header.
            len += tmp + encoder.writeHeader((short)0x80, (short)0x20, 0x1, tmp);
        }
        if (issuerUniqueId != null) {
            int tmp = issuerUniqueId.encode(encoder, false);
            len += tmp + encoder.writeHeader((short)0x80, (short)0x20, 0x0, tmp);
        }
        len += issuer.encode(encoder, true);
        len += signature.encode(encoder, true);
        // serialNumber ends up first in the output, and the SEQUENCE header, when implicit, covers
        // everything counted in len.
        len += serialNumber.encode(encoder, true);
        if (implicit)
            len += encoder.writeHeader(app.asn1.real.Tag.SEQUENCE, len);

        return len;
    }
}
