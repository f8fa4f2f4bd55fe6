package app.asn1.model;

import app.asn1.real.a8;
import app.asn1.real.ba;
import app.asn1.real.bj;
import app.asn1.real.bw;
import app.asn1.real.e;
import app.asn1.real.f;
import app.asn1.real.i;
import app.asn1.real.l;
import app.asn1.real.q;
import app.asn1.real.z;
import java.io.IOException;

public class ApplicationOne extends bj {

  public static final bw APP_CONSTRUCTED_TAG =
      new bw((short) 64, (short) 32, 1);

  /**
   * The identifiers of each choice.
   */
  public static final byte X121_CHOICE = 1; // x121_dcc_code
  public static final byte ISO3166_CHOICE = 2; // iso_3166_alpha2_code

  @Override public String r() {
    switch (dq) {
    case X121_CHOICE: return "x121_dcc_code";
    case ISO3166_CHOICE: return "iso_3166_alpha2_code";
    }
    return "UNDEFINED";
  }

  /**
   * Set the value of the choice to x121_dcc_code.
   */
  public void setX121Code(e value) {
    a(X121_CHOICE, value);
  }

  /**
   * Set the value of the choice to iso_3166_alpha2_code.
   */
  public void setIso3166Code(a8 value) {
    a(ISO3166_CHOICE, value);
  }


  @Override public void a(z berDecoder, boolean explicit, int totalLengthRemaining) throws l, IOException {
    int length = (explicit ? a( berDecoder, APP_CONSTRUCTED_TAG) : totalLengthRemaining) ;

    bw tag = new bw();

    // read the tag ahead, then rewind so the chosen element decodes it itself
    berDecoder.do__2(8);

    int elementLength = berDecoder.do__3(tag);

    if (tag.a((short) 0, (short) 0, 18)) {
      berDecoder.for__2();
      q value = new e();
      a(X121_CHOICE, value);
      dp.a(berDecoder, true, elementLength);

      if (value.a() != 3)
        throw new ba(berDecoder, "x121_dcc_code.getLength()",
          value.a());
    }
    else if (tag.a((short) 0, (short) 0, 19)) {
      berDecoder.for__2();
      q value = new a8();
      a(ISO3166_CHOICE, value);
      dp.a(berDecoder, true, elementLength);

      if (value.a() != 2)
        throw new ba(berDecoder, "iso_3166_alpha2_code.getLength()",
          value.a());
    }
    else
      throw new i(berDecoder, tag);
  }

  @Override public int a(f buffer, boolean doTag) throws l {
    int length = 0;

    switch (dq) {
    case X121_CHOICE:
      {
        e value =
          (e)s();
        if (value.a() != 3)
          throw new ba(buffer,
              "x121_dcc_code.getLength()", value.a());
        length += value.a(buffer, true);
      }
      break;
    case ISO3166_CHOICE:
      {
        a8 value =
          (a8)s();
        if (value.a() != 2)
          throw new ba(buffer,
              "iso_3166_alpha2_code.getLength()", value.a());
        length += value.a(buffer, true);
      }
      break;
    default:
      throw new i();
    }

    if (doTag)
      length += buffer.a(APP_CONSTRUCTED_TAG, length);

    return length;
  }

}
