/*
 * Restricts an INTEGER to values of zero or more, checking after decoding and again before
 * encoding.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintViolationException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import java.io.IOException;

public class NonNegativeInteger2 extends IntegerValue {

  public void decode(BerDecoder dec, boolean explicit, int implicitTagCode) throws ASN1Exception, IOException {

    super.decode(dec, explicit, implicitTagCode);
    if(value < 0) {
      throw new ConstraintViolationException(dec, "value", value);
    }
  }

  public int encode(EncodeBuffer enc, boolean explicit) throws ASN1Exception {

    int len = 0;
    // A negative value is rejected before anything is written. For 5, the content is one byte and
    // the INTEGER header carries length 1, so the returned count includes both.
    if(value < 0) {
      throw new ConstraintViolationException(enc, "value", value);
    }
    len += super.encode(enc, false);
    if(explicit) {
      len += enc.writeHeader(IntegerValue.INTEGER_TAG, len);
    }
    return len;

  }

    public NonNegativeInteger2() {
        super();
    }

    public NonNegativeInteger2(long val) {
        super(val);
    }

}
