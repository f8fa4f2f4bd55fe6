package app.asn1.real;

import java.io.IOException;

/**
 * Abstract class for all String Types.
 * <p>
 * Contains common methods for all string classes (encode and decode). When
 * decoding, every octet of the buffer becomes one character of the String
 * value, so only 8-bit character encodings are handled.
 * <p>
 * Constructed encoded character strings are supported if they consist of
 * primitive encoded segments.
 * <p>
 * Concrete subclasses must implement the following:<BR> <code> public void
 * decode (BerDecoder os, boolean explicit, int tagLength) throws ASN1Exception,
 * IOException { decodeValue (os, explicit, tagLength, TAG); } <BR><BR> public
 * int encodedLength (EncodeBuffer os, boolean explicit) throws ASN1Exception {
 * return encodeValue (os, explicit, TAG); } </code>
 * <p>
 * These concrete methods must define a static final Tag TAG to distinguish
 * between different string types.
 *
 * @see        Asn1Type
 */
public abstract class AbstractStringValue extends Asn1Type {

    /**
     * Stored by the constructors; decoding and encoding use their Tag argument instead.
     */
    private short tagNumber;

    /** String value. */
    public String value = null;

    // Internal StringBuffer, used to decode values.
    protected StringBuffer buffer;

    /**
     * Constructor.
     *
     * @param tagNumber the universal tag number for this string type. See
     *                  {@link Tag} for defined values.
     */
    protected AbstractStringValue(short tagNumber) {
        super();
        this.tagNumber = tagNumber;
    }

    /**
     * Constructor with value.
     *
     * @param value     the value of this string.
     * @param tagNumber the universal tag number for this string type. See
     *                  {@link Tag} for defined values.
     */
    protected AbstractStringValue(String value, short tagNumber) {
        super();
        this.value = value;
        this.tagNumber = tagNumber;
    }

    /**
     * Decode an ASN.1 restricted character string.
     *
     * @param decoder the BER Decoder to decode from
     * @param implTag true if the tag and length still have to be read from
     *                the decoder, false if the length is given by implLength.
     * @param implLength the length to use if implTag is false; -9999 means
     *                indefinite length
     * @param tag     the Tag to use for this string encoding, set depending on
     *                the string type.
     * @exception IOException
     *                the buffer cannot be read, see
     *                {@link BerDecoder#read()}
     * @exception EndOfInputException
     *                the buffer ended prematurely
     * @exception NegativeLengthException
     *                the length is negative
     * @exception ASN1Exception
     *                invalid format of a constructed value
     *
     * @see BerDecoder
     */
    protected void decodeValue (BerDecoder decoder, boolean implTag,
                        int implLength, Tag tag) throws ASN1Exception, IOException {
        // Without its own header the caller supplies the length, where -9999 marks indefinite
        // length.
        int length = implLength;
        if (implTag) {
            // read the length of this string with explicit tag
            length = readTagLength(decoder, tag);
        }

        int slength = 0;
        int i;
        // Created once and reused by later decodes of this object; each branch clears it first so
        // no earlier characters carry over.
        if(buffer == null) {
            buffer = new StringBuffer();
        }

        // now check for the tag, if it is constructed value
        Tag t = decoder.getTag ();
        // A constructed string is a series of primitive segments whose contents are joined in
        // order.
        if (t != null && t.isConstructed ()) {
            // handle constructed character strings
            // only 8-bit character sets are handled
            ElementIterator ei = new ElementIterator (decoder, length);
            buffer.setLength (0);
            while (!ei.atEnd ()) {
                // Each segment needs its own header with a positive length; an empty, negative or
                // indefinite segment is rejected.
                if ((i = readTagLength (decoder, TagConstants.STRING_SEGMENT)) <= 0) {
                    throw new ASN1Exception (decoder,
                            "Invalid format of constructed value");
                }
                slength += i;
                for (; i > 0; i--) {
                    int c;
                    if ((c = decoder.readByte ()) == -1) {
                        throw new EndOfInputException (decoder);
                    }
                    // Each octet becomes one char with the same numeric value.
                    buffer.append ((char) c);
                }
            }
            // When this string read its own indefinite-length header, an end-of-contents marker
            // follows the last segment and must be consumed.
            if (implTag && length == -9999) {
                // yuck, we have to read EOC too ...
                readTagLength (decoder, Tag.END_OF_CONTENTS);
            }
        } else {  // primitive String encoded string
            // this code only works for 8-bit character sets
            if (length < 0) {
                // The indefinite marker -9999 also ends here, so a primitive string must have a
                // definite length.
                throw new NegativeLengthException ();
            }
            buffer.setLength (0);
            for (i = 0; length > 0; length--, i++) {
                // Here slength only holds the current octet; -1 means the input ended before all
                // octets were read.
                if ((slength = decoder.readByte ()) == -1) {
                    throw new EndOfInputException (decoder);
                }
                buffer.append ((char) slength);
            }
        }
        // copy the decoded characters into the value
        value = buffer.toString ();
        decoder.setTagClass ((short) tag.tagNumber);
        return;
    }

    /**
     * Encode a RestrictedString byte value.
     *
     * @param os      the EncodeBuffer to write to
     * @param implTag true if implicit tagging is used
     * @param tag     the Tag to use for this string encoding, set depending on
     *                the string type.
     * @return value's encoded length
     */
    protected int encodeValue (EncodeBuffer os, boolean implTag, Tag tag)
            throws ASN1Exception {
        // The char count is used as the content length in the header.
        final int slength = value.length ();
        // Content is written before its header, so the buffer is filled from the end.
        os.writeString (value);
        // The header counts only when written here, e.g. "abc" with a 2-octet header returns 5,
        // without it 3.
        if (implTag) {
            return slength + os.writeHeader (tag, slength);
        } else {
            return slength;
        }
    }

    /**
     * Return true if this internal String is equal.
     *
     * @return true if String is equal
     */
    public boolean equalsString(java.lang.String s) {
        // Requires a non-null value; a null argument yields false.
        return value.equals (s);
    }

    /**
     * Return true if this internal String is equal to another one.
     *
     * @return true if String is equal
     */
    public boolean equalsValue(AbstractStringValue ia5) {
        // Compares text only, not the tag, so different string types with equal text match.
        return equalsString (ia5.value);
    }

    /**
     * @return length of internal character value.
     */
    public int getLength() throws NegativeLengthException {
        return value.length();
    }

    /**
     * Return internal (java.lang.String) string.
     *
     * @return the string
     */
    public java.lang.String toString() {
        // Returns null when no value has been set or decoded.
        return value;
    }
}
