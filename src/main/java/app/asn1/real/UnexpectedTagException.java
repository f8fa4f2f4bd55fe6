package app.asn1.real;

/**
 * Exception class for a required element that is missing, or an element
 * that is not expected where it occurs.
 */
public class UnexpectedTagException
    extends ASN1Exception {

  /**
   * This form names no tag, so the message only says that a required element is missing.
   */
  public UnexpectedTagException(BerDecoder berDecoder) {
    super(berDecoder, "Unexpected tag: required element missing.");
  }

  /**
   * tag.toString() is called here, so tag must not be null.
   */
  public UnexpectedTagException(BerDecoder berDecoder, Tag tag) {
    super(berDecoder,
          new StringBuffer()
          .append("Unexpected element with tag ")
          .append(tag.toString())
          .append(".")
          .toString());
  }
}
