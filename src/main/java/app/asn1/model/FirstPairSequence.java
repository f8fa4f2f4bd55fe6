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
 *  firstPart ProtectionChoice(CHOICE)
 *  secondPart ThirdItem(SEQUENCE)
 */

public class FirstPairSequence extends ao {

  public ProtectionChoice firstPart;

  public ThirdItem secondPart;

  public void resetFields() {
    firstPart = null;
    secondPart = null;
  }

  public void a(z berDecoder, boolean explicit, int totalLengthRemaining) throws l, IOException {
    int length = explicit ? a(berDecoder, bw.a) : totalLengthRemaining;

    resetFields();

    bd iter =
      new bd(berDecoder, length);

    bu len = new bu();

    if (iter.a())
      throw new bi(berDecoder);

    bw tag = berDecoder.char_();

    if (tag.a((short) 0, (short) 32, 16) ||
        tag.a((short) 128, (short) 32, 0))
    {
      firstPart = new ProtectionChoice();
      firstPart.a(berDecoder, true, len.a);
    }
    else
      throw new bi(berDecoder);

    if (iter.a((short) 0, (short) 32, 16, len, false)) {
      secondPart = new ThirdItem();
      secondPart.a(berDecoder, true, len.a);
    }
    else
      throw new bi(berDecoder);

  }

  public int a(f buffer, boolean doTag) throws l {
    int length = 0;

    length +=
      secondPart.a(buffer, true);
    length +=
      firstPart.a(buffer, true);

    if (doTag)
      length += buffer.a( bw.a,
        length);

    return length;
  }

  public FirstPairSequence() {
    firstPart = null;
    secondPart = null;
  }

  public FirstPairSequence(
          ProtectionChoice firstPart
          ,
          ThirdItem secondPart
        ) {
    this.firstPart = firstPart;
    this.secondPart = secondPart;
  }
}
