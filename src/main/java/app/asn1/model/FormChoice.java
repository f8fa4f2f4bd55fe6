/*
 * Chooses between two alternatives: a universal SEQUENCE stored as GeneralNameSequence under index
 * 1, and a context-specific [0] constructed element stored as OptionalTaggedFields2 under index 2.
 * decode reads one header to decide. encode dispatches on choiceIndex and raises ChoiceException
 * when neither alternative is set.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceException;
import app.asn1.real.ChoiceBase;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

public class FormChoice extends ChoiceBase {

  public static final byte FORM_V1 = 1;
  public static final byte FORM_V2 = 2;

  public String typeName() {
    switch(choiceIndex) {
      case 1:
        return "v1Form";
      case 2:
        return "v2Form";
      default:
        return "UNDEFINED";
    }
  }

  public void setV1Form(GeneralNameSequence v1Form) {
    setChoice(1, v1Form);
  }

  public void setV2Form(OptionalTaggedFields2 v2Form) {
    setChoice(2, v2Form);
  }

  public void decode(BerDecoder dec, boolean explicit, int implicitTagCode) throws ASN1Exception, IOException {

    int tagCode = implicitTagCode;
    Tag tag = new Tag();

    dec.markInput(8);
    tagCode = dec.readHeader(tag);

    // Universal constructed tag 16 is SEQUENCE; the input is rewound so that GeneralNameSequence
    // reads that header again itself.
    if(tag.matches((short)0, (short)32, 16)) {
      dec.rewindInput();
      setChoice(1, new GeneralNameSequence());
      element.decode(dec, true, tagCode);
    }
    else if(tag.matches((short)128, (short)32, 0)) {
      // The [0] header already read replaces the v2Form sequence header
      setChoice(2, new OptionalTaggedFields2());
      element.decode(dec, false, tagCode);
    }
    else {
      throw new ChoiceException(dec, tag);
    }
  }

  public int encode(EncodeBuffer enc, boolean explicit) throws ASN1Exception {

    int len = 0;

    switch(choiceIndex) {
      case 1:
        GeneralNameSequence v1Form = (GeneralNameSequence)getElement();
        len += v1Form.encode(enc, true);
        break;

      case 2:
        OptionalTaggedFields2 v2Form = (OptionalTaggedFields2)getElement();
        // v2Form is encoded without its own SEQUENCE header, and the [0] header written next
        // carries exactly that content length, mirroring the implicit decode above.
        int seqLength = v2Form.encode(enc, false);
        len += seqLength;
        len += enc.writeHeader((short)128, (short)32, 0, seqLength);
        break;

      default:
        throw new ChoiceException();
    }

    return len;
  }


}
