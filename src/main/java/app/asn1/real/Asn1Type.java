package app.asn1.real;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Base class of all ASN.1 values.
 * <p>
 * Value types and the SEQUENCE, SET, SEQUENCE OF and SET OF classes extend it
 * directly and override {@link #decode(BerDecoder, boolean, int)} and
 * {@link #encode(EncodeBuffer, boolean)}.
 */
public class Asn1Type {

  /** Debug mode, read by the runtime; 0 is the only mode in use. */
  public static int mode = 0;

  public Asn1Type() {
  }

  /**
   * Decodes the value from input.
   *
   * @param dec the decoder to read from
   * @param explicit true if the tag and length still have to be read; false
   *                 if the header was consumed and length is the content length
   * @param length the content length if explicit is false; -9999 means
   *               indefinite length
   */
  public void decode(BerDecoder dec, boolean explicit, int length)
    throws ASN1Exception, IOException {
    // The base class has no decoder, so a subclass that does not override decode fails here with
    // its own class name in the message.
    throw new ASN1Exception(dec, "No decoder for " + getClass().getName());
  }

  /**
   * Encodes the value backwards into the buffer: the content first, then,
   * if explicit, the tag and length.
   *
   * @return the number of bytes written
   */
  public int encode(EncodeBuffer buf, boolean explicit)
    throws ASN1Exception {
    throw new ASN1Exception("No encoder for " + getClass().getName());
  }

  /**
   * Decodes the value together with its tag and length.
   */
  public void decode(BerDecoder dec) throws ASN1Exception, IOException {
    // With explicit true the length argument is not read, because readTagLength supplies the
    // content length.
    decode(dec, true, 0);
  }

  /**
   * Reads tag and length and checks the tag; the constructed flag is not
   * taken into account.
   *
   * @return the content length, -9999 if the length is indefinite
   * @throws TagMatchFailedException if another tag is read
   */
  protected int readTagLength(BerDecoder dec, Tag expected)
    throws ASN1Exception, IOException {
    Tag tag = new Tag();
    // readHeader fills in the tag and returns the content length, or -9999 for an indefinite
    // length.
    int len = dec.readHeader(tag);
    if (!tag.matches(expected)) {
      throw new TagMatchFailedException(dec, expected, tag);
    }
    return len;
  }

  /**
   * Prints the indentation of a dump line.
   */
  protected void printIndent(PrintStream out, int indent) {
    // Each level adds two spaces, so indent 3 prints six spaces before the name.
    for (int i = 0; i < indent; i++) {
      out.print("  ");
    }
  }

  /**
   * Prints the value as one line of a dump.
   */
  public void dump(PrintStream out, String name, int indent) {
    printIndent(out, indent);
    out.println(name + " " + toString());
  }
}
