/*
 * An IntegerValue subtype with no fields or encoding logic of its own.
 */
package app.asn1.model;

import app.asn1.real.IntegerValue;

public class CertSerialNumber
    extends IntegerValue
{

    public CertSerialNumber() {}

    public CertSerialNumber(long value) {
        super(value);
    }

}
