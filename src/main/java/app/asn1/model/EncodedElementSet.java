/*
 * Holds a non-empty SET OF octet strings and converts it to and from BER. decode gathers elements
 * until the enclosing length is used up and rejects an empty result. encode first encodes each
 * element on its own into a scratch buffer, sorts those captured encodings, and writes them. It
 * then adds the SET header when explicit is set.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintException;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class EncodedElementSet
extends Asn1Type
{
    /** The SET OF elements. **/
    public OctetString[/*1..*/] elements;

    /**
     * Decodes a set-of value of Asn1Type.
     **/
    public void decode(final BerDecoder decoder,
        final boolean explicit, final int expectedLength)
        throws ASN1Exception, IOException
    {
        int             decodedLength = expectedLength;
        java.util.List<OctetString> elementList;
        ElementIterator iter;
        OctetString decodedElement;

        // When explicit is false the caller has already read the header, and expectedLength is the
        // content length.
        if (explicit) {
            decodedLength = readTagLength(decoder, Tag.SET);
        }
        elementList = new LinkedList<OctetString>();
        iter = new ElementIterator(decoder, decodedLength);

        while (!iter.atEnd()) {
            decodedElement = new OctetString();
            decodedElement.decode(decoder, true, 0);
            elementList.add(decodedElement);
        }
        elements = new OctetString[elementList.size()];
        elementList.toArray(elements);
        // An empty set is decoded completely before this check rejects it.
        if (elements.length < 1) {
            throw new ConstraintException(decoder,
                "elements.length", elements.length);
        }
    }

    /**
     * Encodes a set-of value of an Asn1Type.
     **/
    public int encode(final EncodeBuffer encoder, final boolean explicit)
        throws ASN1Exception
    {
        int encodedLength = 0;
        // The check runs before anything is written, so a rejected set leaves the encoder
        // untouched; elements must be assigned and every slot filled.
        if (elements.length < 1) {
            throw new ConstraintException(encoder,
                "elements.length", elements.length);
        }
        EncodeBuffer tempEncoder = new DefaultEncodeBuffer();
        OctetString[] encodedElement = new OctetString[elements.length];

        for (int i = elements.length-1; i >= 0; --i) {
            // encodedLength is summed only in this first pass; the sorted writes below add nothing
            // to it.
            encodedLength += elements[i].encode(tempEncoder, true);
            encodedElement[i] = new OctetString(tempEncoder.toByteArray());
            // Rewinding before the next element keeps each captured array to one element's
            // encoding; for three elements the scratch buffer is filled and emptied three times.
            tempEncoder.rewind();
        }
        // Elements are written in sorted order of their encodings.
        Arrays.sort(encodedElement);

        for (int i = elements.length-1; i >= 0; --i) {
            // Each saved array already holds a complete tagged element, so it is written with
            // explicit false to add no further header.
            encodedElement[i].encode(encoder, false);
        }

        if (explicit) {
            // The header length is taken from the scratch encodings summed in the first loop.
            encodedLength += encoder.writeHeader(Tag.SET, encodedLength);
        }
        return encodedLength;
    }

    /**
     * Creates a SET OF Asn1Type with no elements.
     **/
    public EncodedElementSet()
    {
        elements = null;
    }

    /**
     * Creates a set-of Asn1Type with a given number of elements.
     **/
    public EncodedElementSet(final int len)
    {
        elements = new OctetString[len];
    }
}
