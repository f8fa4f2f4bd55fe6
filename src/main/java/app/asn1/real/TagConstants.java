package app.asn1.real;

/**
 * Tags shared by the string types.
 */
public class TagConstants {

  /** The tag of the segments of a constructed string. */
  public static final Tag STRING_SEGMENT = new Tag(Tag.UNIVERSAL,
                                                   Tag.PRIMITIVE, 0x04);
}
