/*
 * Encodes an INTEGER with six named values from 0 to 5 and otherwise behaves like IntegerValue.
 * decode hands everything to the base class; encode writes the content without a header and then,
 * when explicit, the INTEGER header whose length covers that content.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import java.io.IOException;

public class EnumeratedInteger extends IntegerValue {

  public static final int ZERO = 0;
  public static final int ONE = 1;
  public static final int TWO = 2;
  public static final int THREE = 3;
  public static final int FOUR = 4;
  public static final int FIVE = 5;

  public void decode(BerDecoder dec, boolean explicit, int implicitTagCode) throws ASN1Exception, IOException {

    super.decode(dec, explicit, implicitTagCode);
  }

  public int encode(EncodeBuffer enc, boolean explicit) throws ASN1Exception {

    int len = 0;

    // The content is written first because headers follow their content in the back-to-front
    // buffer.
    len += super.encode(enc, false);
    if(explicit) {
      len += enc.writeHeader(IntegerValue.INTEGER_TAG, len);
    }
    return len;

  }

    public EnumeratedInteger() {
        super();
    }

    public EnumeratedInteger(long val) {
        super(val);
    }

}
