/*
 * Decode error raised when an element's tag differs from the expected one; after the decoder
 * offset the message shows the expected tag and, in the three-argument form, the parsed tag, both
 * through Tag.toString.
 */
package app.asn1.real;

public class TagMatchFailedException
    extends ASN1Exception {

  public TagMatchFailedException(BerDecoder berDecoder, Tag expected,
                                 Tag parsed) {
    super(berDecoder,
          new StringBuffer()
          .append("Tag match failed: expected ")
          .append(expected.toString())
          .append(", parsed ")
          .append(parsed.toString()).toString());
  }

  public TagMatchFailedException(BerDecoder berDecoder, Tag expected) {
    super(berDecoder,
          new StringBuffer()
          .append("Tag match failed: expected ")
          .append(expected.toString())
          .toString());
  }
}
