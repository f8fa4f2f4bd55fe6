package app.asn1.model;

import app.asn1.real.OctetString;
import app.asn1.real.ValueFormatException;

public class OctetValue
extends OctetString
{
    /** Class constructor. **/
    public OctetValue()
    {
        super();
    }

    /**
     * Class constructor.
     * @param _bytes The contents of the bytes object.
     **/
    public OctetValue(final byte[] _bytes)
    {
        super(_bytes);
    }

    /**
     * Class constructor.
     * @param src The source of the values.
     * @param offset the starting offset in the source, 0-based.
     * @param length the number of bytes.
     **/
    public OctetValue(final byte[] src, final int offset, final int length)
    {
        super(src, offset, length);
    }

    /**
     * Creates an object from a serialized representation.
     * @param source The serialized representation.
     * @exception ValueFormatException The serialized representation is not accepted.
     **/
    public OctetValue(final String source)
    throws ValueFormatException
    {
        super(source);
    }

}
