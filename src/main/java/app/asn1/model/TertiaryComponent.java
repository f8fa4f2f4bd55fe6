package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bi;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;

/**
 * Representation of ASN.1 type: SEQUENCE:
 *  headerPart ObjectIdentifier(OBJECT IDENTIFIER)
 *  bodyPart ExtendedOid(SEQUENCE)
 *  optionalPart BytesValue2(OCTET STRING)
 */

public class TertiaryComponent extends ao {

  public ObjectIdentifier headerPart;

  public ExtendedOid bodyPart;

  public BytesValue2 optionalPart;

  public void resetFields() {
    headerPart = null;
    bodyPart = null;
    optionalPart = null;
  }

  @Override public void a(z berDecoder, boolean explicit, int totalLengthRemaining) throws l, IOException {
    int length = explicit ? a(berDecoder, bw.a) : totalLengthRemaining;

    resetFields();

    bd iter =
      new bd(berDecoder, length);

    bu len = new bu();

    if (iter.a((short) 0, (short) 0, 6, len, false)) {
      headerPart = new ObjectIdentifier();
      headerPart.a(berDecoder, true, len.a);
    }
    else
      throw new bi(berDecoder);

    if (iter.a((short) 0, (short) 32, 16, len, false)) {
      bodyPart = new ExtendedOid();
      bodyPart.a(berDecoder, true, len.a);
    }
    else
      throw new bi(berDecoder);

    if (iter.a((short) 128, (short) 0, 0, len, true)) {
      optionalPart = new BytesValue2();
      optionalPart.a(berDecoder, false, len.a);
    }

  }

  @Override public int a(f buffer, boolean doTag) throws l {
    int length = 0;

    if (optionalPart != null) {
      int componentLength =
        optionalPart.a(buffer, false);
      length += componentLength;
      length +=
        buffer.a((short) 128, (short) 0, 0 ,componentLength);
    }

    length +=
      bodyPart.a(buffer, true);
    length +=
      headerPart.a(buffer, true);

    if (doTag)
      length += buffer.a( bw.a,
        length);

    return length;
  }

  public TertiaryComponent() {
    headerPart = null;
    bodyPart = null;
    optionalPart = null;
  }

  public TertiaryComponent(
          ObjectIdentifier headerPart
          ,
          ExtendedOid bodyPart
          ,
          BytesValue2 optionalPart
        ) {
    this.headerPart = headerPart;
    this.bodyPart = bodyPart;
    this.optionalPart = optionalPart;
  }

  public TertiaryComponent(
          ObjectIdentifier headerPart
          ,
          ExtendedOid bodyPart
        ) {
    this.headerPart = headerPart;
    this.bodyPart = bodyPart;
  }

  public TertiaryComponent(
          int headerPart[]
          ,
          ExtendedOid bodyPart
          ,
          byte optionalPart[]
        ) {
    this.headerPart = new ObjectIdentifier(headerPart);
    this.bodyPart = bodyPart;
    this.optionalPart = new BytesValue2(optionalPart);
  }

  public TertiaryComponent(
          int headerPart[]
          ,
          ExtendedOid bodyPart
        ) {
    this.headerPart = new ObjectIdentifier(headerPart);
    this.bodyPart = bodyPart;
  }
}
