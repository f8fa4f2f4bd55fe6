package app.asn1.real;

import java.io.IOException;

/**
 * Walks the elements of a constructed value: the components of a SEQUENCE or
 * SET, the members of a SEQUENCE OF or SET OF, the segments of a constructed
 * string.
 */
public class ElementIterator {

  private BerDecoder decoder;

  private int length;

  private int start;

  /**
   * Starts at the current position of the decoder.
   *
   * @param length the length of the body; -9999 means indefinite length
   */
  public ElementIterator(BerDecoder decoder, int length) {
    this.decoder = decoder;
    this.length = length;
    // Positions are counted from here, so length covers only the body after the header.
    this.start = decoder.getPosition();
  }

  /**
   * Returns true when the body has been read. For an indefinite length the
   * end-of-contents octets are next; they are not consumed.
   */
  public boolean atEnd() throws ASN1Exception, IOException {
    if (length != -9999) {
      // A definite body ends once the octets read since start reach length; >= also stops if a
      // read went past it.
      return decoder.getPosition() - start >= length;
    }
    Tag tag = new Tag();
    // The next header is only peeked at (mark, read, rewind), so the end-of-contents octets stay
    // in the input for the caller to read.
    decoder.markInput(8);
    int len = decoder.readHeader(tag);
    decoder.rewindInput();
    // End-of-contents is tag 0 with length 0, the two octets 00 00.
    return tag.isZero() && len == 0;
  }

  /**
   * Reads the header of the next element if its tag matches; the constructed
   * flag is not taken into account.
   *
   * @param len receives the content length of the matched element
   * @param consumeHeader false to rewind to the header, so that the element
   *                      decodes its own tag and length
   * @return false at the end of the body or when the next tag differs; the
   *         input is then left where it was
   */
  public boolean matchTag(short tagClass, short constructed, int tagNumber,
                          BerLength len, boolean consumeHeader)
    throws ASN1Exception, IOException {
    if (atEnd()) {
      return false;
    }
    Tag tag = new Tag();
    decoder.markInput(8);
    // len.value is overwritten even when the tag then does not match.
    len.value = decoder.readHeader(tag);
    if (!tag.matches(tagClass, constructed, tagNumber)) {
      decoder.rewindInput();
      return false;
    }
    // Rewinding lets the element decode with explicit true and read its header again.
    if (!consumeHeader) {
      decoder.rewindInput();
    }
    return true;
  }
}
