/*
 * Holds a non-empty SEQUENCE OF object identifiers and converts it to and from BER. decode reads
 * an optional SEQUENCE header, then decodes elements until the enclosing length is used up. encode
 * writes the elements and then, if asked, a SEQUENCE header sized by their total length. Both
 * directions reject an empty array with a ConstraintException.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintException;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ObjectIdentifier;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;

public class ElementSequence2
extends Asn1Type
{
    /** The SEQUENCE OF elements. **/
    public ObjectIdentifier[/*1..*/]  elements;

    /**
     * Decodes a sequence-of value of Asn1Type.
     **/
    public void decode(final BerDecoder decoder,
        final boolean explicit, final int expectedLength)
        throws ASN1Exception, IOException
    {
        int             decodedLength = expectedLength;
        java.util.List<ObjectIdentifier> elementList;
        ElementIterator iter;
        ObjectIdentifier        decodedElement;

        // When explicit is false the caller has already consumed the header, and expectedLength
        // gives the content length.
        if (explicit) {
            decodedLength = readTagLength(decoder, Tag.SEQUENCE);
        }
        elementList = new LinkedList<ObjectIdentifier>();
        iter = new ElementIterator(decoder, decodedLength);

        while (!iter.atEnd()) {
            decodedElement = new ObjectIdentifier();
            // Each element carries its own tag, so it is decoded with explicit set and no preset
            // length.
            decodedElement.decode(decoder, true, 0);
            elementList.add(decodedElement);
        }
        elements = new ObjectIdentifier[elementList.size()];
        elementList.toArray(elements);
        // The size check runs after collecting, so an empty sequence is read in full before it is
        // rejected.
        if (elements.length < 1) {
            throw new ConstraintException(decoder,
                "elements.length", elements.length);
        }
    }

    /**
     * Encodes a sequence-of value of an Asn1Type.
     **/
    public int encode(final EncodeBuffer encoder, final boolean explicit)
        throws ASN1Exception
    {
        int encodedLength = 0;
        // The check comes before any writing, so a rejected value leaves the encoder untouched;
        // elements must already be assigned here.
        if (elements.length < 1) {
            throw new ConstraintException(encoder,
                "elements.length", elements.length);
        }

        // The loop runs from the last element to the first, and the header is written only
        // afterwards because its length field needs the summed content size; every slot must be
        // non-null.
        for (int i = elements.length-1; i >= 0; --i) {
            encodedLength += elements[i].encode(encoder, true);
        }

        if (explicit) {
            encodedLength += encoder.writeHeader(Tag.SEQUENCE, encodedLength);
        }
        return encodedLength;
    }

    /**
     * Creates a SEQUENCE OF Asn1Type with no elements.
     **/
    public ElementSequence2()
    {
        elements = null;
    }

    /**
     * Creates a sequence-of Asn1Type with a given number of elements.
     **/
    public ElementSequence2(final int len)
    {
        // Slots start out null and must each be filled before encode is called.
        elements = new ObjectIdentifier[len];
    }
}
