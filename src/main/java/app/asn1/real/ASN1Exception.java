/*
 * Checked error for ASN.1 decoding and encoding; the two-argument form puts the reader's current
 * offset before the message.
 */
package app.asn1.real;

public class ASN1Exception
    extends Exception {

  public static boolean strict = false;

  public ASN1Exception(String strMsg) {
    super(strMsg);
  }

  public ASN1Exception(InputReader inputReader, String strMsg) {
    super(new StringBuffer().
          append("ASN.1 decode error @ offset ").
          append(inputReader.getPosition()).
          append(":\n").
          append(strMsg).
          toString());
  }
}
