/*
 * ASN.1 error for input that ends early, built from the reader involved.
 */
package app.asn1.real;

public class EndOfInputException
  extends ASN1Exception {
  
  public EndOfInputException(InputReader inp) {
    super(inp,"Unexpected end-of-buffer encountered.");
  }
}
