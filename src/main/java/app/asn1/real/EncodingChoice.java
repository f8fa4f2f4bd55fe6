/*
 * Picks the encoding of an EXTERNAL value from its context tag [0], [1] or [2]. Decode reads one
 * header, records the alternative with setChoice and lets the new element read the rest. Encode
 * switches on choiceIndex and writes the element before its header, because the buffer fills
 * backwards.
 */
package app.asn1.real;

import java.io.IOException;

/**
 * The encoding of an EXTERNAL value: single-ASN1-type [0] (one whole
 * element), octet-aligned [1] IMPLICIT OCTET STRING or arbitrary [2]
 * IMPLICIT BIT STRING.
 */
public class EncodingChoice extends ChoiceBase {

  /**
   * Indexes 1 to 3 sit one above the tag numbers 0 to 2; encode throws for any other index.
   */
  public static final byte SINGLE_ASN1_TYPE = 1;
  public static final byte OCTET_ALIGNED = 2;
  public static final byte ARBITRARY = 3;

  public EncodingChoice() {
  }

  public String typeName() {
    switch (choiceIndex) {
      case SINGLE_ASN1_TYPE:
        return "single_ASN1_type";
      case OCTET_ALIGNED:
        return "octet_aligned";
      case ARBITRARY:
        return "arbitrary";
      default:
        return "UNDEFINED";
    }
  }

  public void decode(BerDecoder dec, boolean explicit, int length)
    throws ASN1Exception, IOException {
    Tag tag = new Tag();
    int len = dec.readHeader(tag);

    if (tag.matches(Tag.CONTEXT_SPECIFIC, Tag.CONSTRUCTED, 0)) {
      setChoice(SINGLE_ASN1_TYPE, new AnyValue());
      // [0] is explicit, so the inner element reads its own tag and length; len only shows whether
      // the wrapper has indefinite length.
      element.decode(dec, true, 0);
      // an indefinite length body is closed by an end-of-contents tag
      if (len == -9999) {
        readTagLength(dec, Tag.END_OF_CONTENTS);
      }
    } else if (tag.matches(Tag.CONTEXT_SPECIFIC, Tag.PRIMITIVE, 1)) {
      setChoice(OCTET_ALIGNED, new OctetString());
      // [1] is implicit: the element relies on the header already read and reads only len content
      // octets.
      element.decode(dec, false, len);
    } else if (tag.matches(Tag.CONTEXT_SPECIFIC, Tag.PRIMITIVE, 2)) {
      setChoice(ARBITRARY, new BitStringValue());
      element.decode(dec, false, len);
    } else {
      throw new ChoiceException(dec, tag);
    }
  }

  public int encode(EncodeBuffer buf, boolean explicit)
    throws ASN1Exception {
    int len;

    switch (choiceIndex) {
      case SINGLE_ASN1_TYPE:
        len = element.encode(buf, true);
        return len + buf.writeHeader(Tag.CONTEXT_SPECIFIC, Tag.CONSTRUCTED,
                                     0, len);
      case OCTET_ALIGNED:
        len = element.encode(buf, false);
        return len + buf.writeHeader(Tag.CONTEXT_SPECIFIC, Tag.PRIMITIVE,
                                     1, len);
      case ARBITRARY:
        len = element.encode(buf, false);
        return len + buf.writeHeader(Tag.CONTEXT_SPECIFIC, Tag.PRIMITIVE,
                                     2, len);
      default:
        throw new ChoiceException();
    }
  }
}
