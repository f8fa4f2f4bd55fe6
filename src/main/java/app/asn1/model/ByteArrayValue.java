package app.asn1.model;

import app.asn1.real.bm;
import app.asn1.real.bn;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;

/**
 * Support class for an ASN.1 INTEGER type;
 * a subclass of class {@link bm}.
 * <P>
 */
public class ByteArrayValue extends bm {

  public void a(z berDecoder, boolean doTag, int totalLengthRemaining) throws l, IOException {
    super.a(berDecoder, false, doTag ? a(berDecoder, INTEGER_TAG) : totalLengthRemaining);
  }

  public int a(f buffer, boolean doTag) throws l {
    int length = super.a(buffer, false);
    if (doTag)
      length += buffer.a(INTEGER_TAG, length);
    return length;
  }

  public static final bw INTEGER_TAG =
      new bw((short) 0, (short) 0, 2);

	public ByteArrayValue() {

    super();
  }

  public ByteArrayValue(byte bytes[]) {
    super(bytes);
  }

  public ByteArrayValue(byte bytes[], int offset, int length) {
    super(bytes, offset, length);
  }

  public ByteArrayValue(String value) throws bn {
    super(value);
  }

}
