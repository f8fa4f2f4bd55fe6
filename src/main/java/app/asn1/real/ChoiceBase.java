package app.asn1.real;

import java.io.IOException;

/**
 * Base class of all CHOICE types.
 * <p>
 * A CHOICE has no tag of its own: it holds the chosen alternative and its
 * index, and decodes and encodes through the alternative.
 */
public class ChoiceBase extends Asn1Type {

  /** Index of the chosen alternative. */
  public int choiceIndex;

  /** The chosen alternative. */
  public Asn1Type element;

  public ChoiceBase() {
  }

  /**
   * Sets the chosen alternative and its index.
   */
  public void setChoice(int index, Asn1Type value) {
    choiceIndex = index;
    element = value;
  }

  public Asn1Type getElement() {
    return element;
  }

  public int getChoiceTag() {
    return choiceIndex;
  }

  /**
   * Returns the name of the chosen alternative.
   */
  public String typeName() {
    return "UNDEFINED";
  }

  public void decode(BerDecoder dec, boolean explicit, int length)
    throws ASN1Exception, IOException {
    // The alternative has to be set through setChoice before decoding, because only the
    // alternative knows its tag.
    if (element == null) {
      throw new ChoiceException();
    }
    // The alternative always reads its own tag and length, since a CHOICE has no header of its
    // own.
    element.decode(dec, true, length);
  }

  public int encode(EncodeBuffer buf, boolean explicit)
    throws ASN1Exception {
    if (element == null) {
      throw new ChoiceException();
    }
    // The alternative always writes its own header, whatever explicit says.
    return element.encode(buf, true);
  }

  /**
   * Returns the chosen alternative as a String.
   */
  public String toString() {
    // String.valueOf gives "null" when no alternative is set.
    return String.valueOf(element);
  }
}
