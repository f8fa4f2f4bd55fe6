/*
 * Holds a BER identifier as class, constructed flag and tag number. Class and constructed are kept
 * in their identifier-octet positions (0x40, 0x80, 0xC0 and 0x20), so EncodeBuffer.writeTag can OR
 * them straight into the octet. Both matches methods compare class and number only. Shared
 * constants give common universal tags and the 127 limit that EncodeBuffer uses for one-octet
 * lengths.
 */
package app.asn1.real;

public class Tag {

  public static final boolean FLAG_TRUE = true;
  public static final boolean FLAG_FALSE = false;

  public static final short UNIVERSAL = 0x0000;
  public static final short APPLICATION = 0x0040;
  public static final short CONTEXT_SPECIFIC = 0x0080;
  public static final short PRIVATE = 0x00C0;
  public static final short PRIVATE_CLASS_ALT = 0x00C0;

  public static final short PRIMITIVE = 0x0000;
  public static final short CONSTRUCTED = 0x0020;
  public static final short CONSTRUCTED_ALT = 0x0020;

  public static final short TAG_NUMBER_MASK = 0x1f;
  public static final short TAG_NUMBER_MASK_ALT = 0x1f;

  public short tagClass;
  public short constructed;
  public int tagNumber;

  public Tag() {
    tagClass = 0;
    constructed = 0;
    tagNumber = 0;
  }

  public Tag(short tagClass, short constructed, int tagNumber) {
    this.tagClass = tagClass;
    this.constructed = constructed;
    this.tagNumber = tagNumber;
  }

  // The constructed flag is not taken into account when matching.
  public boolean matches(short tagClass, short constructed, int tagNumber) {
    if (this.tagClass != tagClass) return false;
    if (this.tagNumber != tagNumber) return false;

    return true;
  }

  public boolean matches(Tag tag) {
    return matches(tag.tagClass, tag.constructed, tag.tagNumber);
  }

  public boolean isConstructed() {
    return (constructed == Tag.CONSTRUCTED);
  }

  public boolean isZero() {
    // True for universal tag 0, the end-of-contents identifier, whatever its constructed flag.
    return matches(UNIVERSAL, PRIMITIVE, 0x00);
  }

  public static final Tag ENUMERATED = new Tag(Tag.UNIVERSAL,
                                               Tag.PRIMITIVE, 0x0a);

  public static final Tag END_OF_CONTENTS = new Tag(Tag.UNIVERSAL,
      Tag.PRIMITIVE, 0);

  public static final Tag SEQUENCE = new Tag(Tag.UNIVERSAL,
      Tag.CONSTRUCTED, 0x10);

  public static final Tag SET = new Tag(Tag.UNIVERSAL,
                                            Tag.CONSTRUCTED, 0x11);

  public static final short CONTEXT_SPECIFIC_ALT = 0x0080;
  public static final short SHORT_FORM_MAX = (short) 127;

  public String toString() {
    int Dflag = Asn1Type.mode;

    StringBuffer buffer = new StringBuffer();

    buffer.append("[");
    if (Dflag == 0) {
      // With mode 0, context-specific tags print as the bare number, e.g. [3], universal 16 prints
      // [UNIVERSAL 16], and a class outside the four known values prints [??? n].
      switch (tagClass) {
        case CONTEXT_SPECIFIC:
          break;

        case APPLICATION:
          buffer.append("APPLICATION ");
          if (Dflag == 0) {
            break;
          }

        case PRIVATE_CLASS_ALT:
          buffer.append("PRIVATE ");
          if (Dflag == 0) {
            break;
          }

        case UNIVERSAL:
          buffer.append("UNIVERSAL ");
          if (Dflag == 0) {
            break;
          }

        default:
          buffer.append("??? ");
      }
    }

    buffer.append(Integer.toString(tagNumber));
    buffer.append("]");

    return buffer.toString();
  }
}
