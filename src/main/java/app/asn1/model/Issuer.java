/*
 * Models a SEQUENCE of a required OBJECT IDENTIFIER and an optional octet string wrapped in an
 * explicit context tag [0], and converts it to and from BER. decode requires the identifier first
 * and fills value only when the next element carries the constructed context tag. encode writes
 * the wrapped value, then the identifier, then the outer header.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.OctetString;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class Issuer extends Asn1Type {
    public ObjectIdentifier oid;
    /**
     * Null when the [0] wrapper is absent; encode then writes the identifier alone.
     */
    public OctetString value;

    public void clearFields() {
        oid = null;
        value = null;
    }

    public void decode(BerDecoder decoder, boolean withTag, int totalLen) throws ASN1Exception, IOException {
        if (withTag)
            totalLen = readTagLength(decoder, Tag.SEQUENCE);
        // Clearing first keeps a reused instance from holding a value from an earlier decode.
        clearFields();
        ElementIterator ei = new ElementIterator(decoder, totalLen);
        BerLength lenObj = new BerLength();

        // universal OBJECT IDENTIFIER
        if (!ei.matchTag((short) 0, (short) 0, 6, lenObj, false))
            throw new UnexpectedTagException(decoder);
        oid = new ObjectIdentifier();
        oid.decode(decoder, true, lenObj.value);

        // value [0] EXPLICIT, optional
        if (ei.matchTag((short) 128, (short) 32, 0, lenObj, true)) {
            value = new OctetString();
            value.decode(decoder, true, lenObj.value);
        }
    }

    public int encode(EncodeBuffer buf, boolean withTag) throws ASN1Exception {
        int totalLen = 0;
        int len;

        if (value != null) {
            len = value.encode(buf, true);
            // The wrapper header is written after the inner encoding so that it can cover exactly
            // len bytes. Both len and the header's own bytes are added to totalLen.
            totalLen += len + buf.writeHeader((short) 128, (short) 32, 0, len);
        }

        totalLen += oid.encode(buf, true);

        if (withTag)
            totalLen += buf.writeHeader(Tag.SEQUENCE, totalLen);

        return totalLen;
    }

    public Issuer() {
    }

    public Issuer(ObjectIdentifier oid, OctetString value) {
        this.oid = oid;
        this.value = value;
    }

    public Issuer(ObjectIdentifier oid) {
        this.oid = oid;
    }

    public Issuer(int[] oid, byte[] value) {
        this.oid = new ObjectIdentifier(oid);
        this.value = new OctetString(value);
    }

    public Issuer(int[] oid) {
        this.oid = new ObjectIdentifier(oid);
    }
}
