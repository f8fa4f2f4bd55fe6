/*
 * Models a SEQUENCE of a required object identifier followed by an optional octet string. decode
 * reads the two fields in order and fails when the identifier is absent. encode writes them last
 * to first, then adds the SEQUENCE header sized by their combined length when implicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.MissingFieldException;
import app.asn1.real.ObjectIdentifier;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;

import java.io.IOException;

public class IdentifierContentSequence extends Asn1Type {
    public ObjectIdentifier identifier;
    public OctetString content;

    /**
     * Cleared before each decode, so an absent content does not keep a value left from an earlier
     * decode.
     */
    public void clearFields() {
        identifier = null;
        content = null;
    }

    public void decode(BerDecoder decoder, boolean implicit, int expLen)
            throws ASN1Exception, IOException {
        int l = expLen;
        if (implicit) {
            l = readTagLength(decoder, Tag.SEQUENCE);
        }
        clearFields();

        ElementIterator k_it = new ElementIterator(decoder, l);
        BerLength k_len = new BerLength();

        // Universal tag 6 is OBJECT IDENTIFIER, and it must come first.
        if (k_it.matchTag((short) 0, (short) 0, 6, k_len, false)) {
            identifier = new ObjectIdentifier();
            identifier.decode(decoder, true, k_len.value);
        } else {
            // Without an identifier the sequence is rejected, even if an octet string follows.
            throw new MissingFieldException(decoder);
        }
        // Universal tag 4 is OCTET STRING. When it is absent, content stays null from clearFields.
        if (k_it.matchTag((short) 0, (short) 0, 4, k_len, false)) {
            content = new OctetString();
            content.decode(decoder, true, k_len.value);
        }

    }

    public int encode(EncodeBuffer buffer, boolean implicit)
            throws ASN1Exception {
        int l = 0;
        // Fields are encoded last to first, matching the header being written after its contents.
        if (content != null) {
            l += content.encode(buffer, true);
        }
        // The identifier is required; encode assumes a constructor or decode has set it.
        l += identifier.encode(buffer, true);
        if (implicit) {
            l += buffer.writeHeader(Tag.SEQUENCE, l);
        }
        return l;

    }


    public IdentifierContentSequence() {
    }

    public IdentifierContentSequence(ObjectIdentifier identifierNew, OctetString contentNew) {
        identifier = identifierNew;
        content = contentNew;
    }

    public IdentifierContentSequence(ObjectIdentifier identifierNew) {
        identifier = identifierNew;
    }

    /**
     * Builds both fields from raw arc numbers and raw octets.
     */
    public IdentifierContentSequence(int[] identifierIds, byte[] contentValue) {
        identifier = new ObjectIdentifier(identifierIds);
        content = new OctetString(contentValue);
    }

    public IdentifierContentSequence(int[] identifierIds) {
        identifier = new ObjectIdentifier(identifierIds);
    }

}
