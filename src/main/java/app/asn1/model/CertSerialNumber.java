package app.asn1.model;

import app.asn1.real.a7;

public class CertSerialNumber
    extends a7
{

    public CertSerialNumber() {}

    public CertSerialNumber(long value) {
        super(value);
    }

}
