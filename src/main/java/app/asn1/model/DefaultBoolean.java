package app.asn1.model;

import app.asn1.real.BooleanValue;

/**
 * BooleanValue whose no-argument constructor yields true instead of requiring a value.
 */
public class DefaultBoolean
extends BooleanValue
{

    /**
     * Creates a new Asn1Type with default value.
     **/
    public DefaultBoolean() { super(true); }

    /**
     * Creates a boolean value.
     **/
    public DefaultBoolean(final boolean value) {
        super(value);
    }

    /**
     * Creates a Asn1Type from a serialized form.
     * @param source The serialized boolean value.
     **/
    public DefaultBoolean(final String source)
    {
        super(source);
    }

    /**
     * Creates a boolean value from a serialized form and a flag.
     * @param source The serialized boolean value.
     * @param trueValue The flag passed on with the serialized form.
     **/
    public DefaultBoolean(final String source, final boolean trueValue)
    {
        // How trueValue affects parsing is decided by BooleanValue, which receives it unchanged.
        super(source, trueValue);
    }

}
