/*
 * Decode or assignment error for CHOICE values; the decoder form names the unmatched tag in
 * Tag.toString's bracketed style after the offset.
 */
package app.asn1.real;

public class ChoiceException
    extends ASN1Exception {

  public ChoiceException(BerDecoder berDecoder, Tag Tag) {
    super(berDecoder,
          new StringBuffer()
          .append("Element with tag ")
          .append( (Tag.toString())).
          append(" not in CHOICE.").
          toString());
  }

  public ChoiceException() {
    super("Object assigned to value not in CHOICE.");
  }
}
