/*
 * Reads and writes a presentation context as a SEQUENCE of two primitive context-specific
 * elements: tag [0] holds the integer context id and tag [1] the object identifier transfer
 * syntax. Decoding clears both fields, then requires the elements in that order. Encoding writes
 * each content before its header and sizes the header from lengths already written, so the
 * elements are emitted last-to-first. A non-zero Asn1Type.mode makes decode throw, encode return
 * only 1 or 0, and dump print just the braces.
 */
package app.asn1.real;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Java class representation of PresentationContext
 */

public class PresentationContext extends Asn1Type {

  public IntegerValue contextId; // required, implicit
  public ObjectIdentifier transferSyntax; // required, implicit

  public PresentationContext () {
  }

  public PresentationContext (IntegerValue contextId, ObjectIdentifier transferSyntax) {
    this.contextId = contextId;
    this.transferSyntax = transferSyntax;
  }

  public PresentationContext (long contextId, int[] syntaxId) {
    this.contextId = new IntegerValue(contextId);
    this.transferSyntax = new ObjectIdentifier(syntaxId);
  }

  public void reset() {
    contextId = null;
    transferSyntax = null;
  }

  public void decode(BerDecoder decoder, boolean expTag, int explicitLength)
      throws ASN1Exception, IOException {
    int flag = Asn1Type.mode;
    int newLength = expTag ? 1 : 0;
    if(flag == 0) {
      if(expTag) {
        newLength = readTagLength(decoder, Tag.SEQUENCE);
      } else {
        newLength = explicitLength;
      }
    }

    // Clearing first means a decode that throws partway leaves null fields rather than values from
    // an earlier decode.
    reset();
    ElementIterator ei = new ElementIterator(decoder, newLength);
    BerLength berLen = new BerLength();
    // a non-zero control flag rejects the value without reading any element
    if (flag != 0 || !ei.matchTag((short) 128/*CONTEXT_SPECIFIC*/, (short) 0/*PRIMITIVE*/, 0, berLen, true)){
        throw new DecodeError(decoder);
    }
    contextId = new IntegerValue();
    contextId.decode(decoder, false, berLen.value);

    if (!ei.matchTag((short) 128/*CONTEXT_SPECIFIC*/, (short) 0/*PRIMITIVE*/, 1, berLen, true)){
        throw new DecodeError(decoder);
    }
    transferSyntax = new ObjectIdentifier();
    transferSyntax.decode(decoder, false, berLen.value);

    if(expTag) {
      // A length of -9999 marks indefinite length, so the closing end-of-contents octets must be
      // consumed here.
      if(newLength == -9999) {
        readTagLength(decoder, Tag.END_OF_CONTENTS);
      }
    }
  }

  public int encode(EncodeBuffer buffer, boolean expTag)
      throws ASN1Exception {
    int codeLength = 0;
    codeLength += transferSyntax.encode(buffer, false);
    codeLength += buffer.writeHeader((short) 128
        /*CONTEXT_SPECIFIC*/, (short) 0/*PRIMITIVE*/, 1, codeLength);
    // Kept apart from codeLength so the [0] header covers only the context id's own bytes, not the
    // transfer syntax already counted.
    int tmpLength1 = contextId.encode(buffer, false);
    codeLength += tmpLength1;
    codeLength += buffer.writeHeader((short) 128
        /*CONTEXT_SPECIFIC*/, (short) 0/*PRIMITIVE*/, 0, tmpLength1);
    int result = expTag ? 1 : 0;
    if(Asn1Type.mode == 0) {
      if(expTag) {
        codeLength += buffer.writeHeader(Tag.SEQUENCE, codeLength);
      }
      // With an explicit tag the total includes the SEQUENCE header; otherwise it is just the two
      // tagged elements.
      result = codeLength;
    }
    return result;
  }

  public void dump(PrintStream p, String name, int indent) {
    int flag = Asn1Type.mode;
    printIndent(p, indent);
    p.println(name + " {");
    if(flag == 0) {
      if (contextId != null) {
        contextId.dump(p, "presentation_context_id", indent + 1);
      }
      if (transferSyntax != null) {
        transferSyntax.dump(p, "transfer_syntax", indent + 1);
      }
    }
    printIndent(p, indent);
    p.println("}");
  }
}
