/*
 * Restricts a numeric string to a length of 1 to 16, checking the bound after decoding and again
 * before encoding, so an out-of-range value is rejected in both directions.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintViolationException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.NumericString;
import java.io.IOException;

public class BoundedOctetString extends NumericString {

  public void decode(BerDecoder dec, boolean explicit, int implicitTagCode) throws ASN1Exception, IOException {

    super.decode(dec, explicit, implicitTagCode);
    // The check runs only after the base decode has read the whole value, so the object already
    // holds the rejected value when the exception is thrown.
    if(getLength() < 1 || getLength() > 16) {
      throw new ConstraintViolationException(dec, "getLength()", getLength());
    }
  }

  public int encode(EncodeBuffer enc, boolean explicit) throws ASN1Exception {

    int len = 0;

    // The bound is checked before anything is written, so a rejected value leaves the buffer
    // untouched; the content is then written first and the NumericString header after it, when
    // explicit.
    if(getLength() < 1 || getLength() > 16) {
      throw new ConstraintViolationException(enc, "getLength()", getLength());
    }
    len += super.encode(enc, false);
    if(explicit) {
      len += enc.writeHeader(NumericString.TAG, len);
    }
    return len;

  }

    public BoundedOctetString() {
        super();
    }

    public BoundedOctetString(String val) {
        super(val);
    }

}
