/*
 * Carries octet-string content under the universal INTEGER tag (2). decode and encode hand the raw
 * bytes to OctetString with tagging switched off, and read or write the INTEGER header themselves.
 */
package app.asn1.model;

import app.asn1.real.OctetString;
import app.asn1.real.ValueFormatException;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

/**
 * Support class for an ASN.1 INTEGER type;
 * a subclass of class {@link bm}.
 * <P>
 */
public class ByteArrayValue extends OctetString {

  public void decode(BerDecoder berDecoder, boolean doTag, int totalLengthRemaining) throws ASN1Exception, IOException {
    // With doTag set, the INTEGER header is read here and its length passed on; otherwise the
    // caller's remaining length is the content length.
    super.decode(berDecoder, false, doTag ? readTagLength(berDecoder, INTEGER_TAG) : totalLengthRemaining);
  }

  public int encode(EncodeBuffer buffer, boolean doTag) throws ASN1Exception {
    // Writes the content first, then puts the INTEGER header in front when doTag is set.
    int length = super.encode(buffer, false);
    if (doTag)
      length += buffer.writeHeader(INTEGER_TAG, length);
    return length;
  }

  public static final Tag INTEGER_TAG =
      new Tag((short) 0, (short) 0, 2);

	public ByteArrayValue() {

    super();
  }

  public ByteArrayValue(byte bytes[]) {
    super(bytes);
  }

  public ByteArrayValue(byte bytes[], int offset, int length) {
    super(bytes, offset, length);
  }

  public ByteArrayValue(String value) throws ValueFormatException {
    super(value);
  }

}
