/*
 * ASN.1 decoding error naming a tag that is not a member of a SET.
 */
package app.asn1.real;

public class NotInSetException extends ASN1Exception {
  
  public NotInSetException(BerDecoder d, Tag t) {
    super(d, "Element with tag " + t.toString() +
          " does not belong to SET.");
  }
  
}
