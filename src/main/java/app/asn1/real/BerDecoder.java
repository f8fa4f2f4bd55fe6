package app.asn1.real;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoder class for BER encoded stream.
 */
public class BerDecoder extends InputReader {
  private Tag defaultTag = new Tag();
  private BerLength scratchLength = new BerLength();
  private ByteArrayOutputStream valueBuffer = null;
  private ByteArrayOutputStream chunkBuffer = null;
  private static Tracer tracer = Tracer.getInstance(0);

  private Tag currentTag;
  /**
   * Initializes BER decoder with byte array.
   */
  public BerDecoder( byte[] buffer ){
    super(buffer);
  }

  /**
   * Initializes BER decoder with input stream.
   */
  public BerDecoder( InputStream input ){
    super(input);
  }

  /**
   * Read length field of the stream.
   * In the long form, the following octets are accumulated into the length.
   * @return Length of following token stream. If value of length field is
   *         0x80, negative value -9999 is returned.
   */
  public int readLength() throws EndOfInputException, IOException {
    // Short form returns the octet itself, 0 to 0x7F, and 0x80 marks the indefinite form, returned
    // as -9999. Above 0x80 the low seven bits count the length octets that follow, big-endian:
    // 0x82 0x01 0x00 gives 256.
    int b;
    if ( (b = readAndCapture()) < 0 ){
      throw new EndOfInputException(this);
    }
    if ( b > 0x80 ){
      int len = b & 0x7F;
      int value = 0;
      for(;;){
        if (len <= 0) {
          break;
        }
        if ( (b = readAndCapture()) < 0 ){
          throw new EndOfInputException(this);
        }
        value = value * 256 + b;
        --len;
      }
      b = value;
    } else if( b == 0x80 ){
      b = -9999;
    }
    return b;
  }

  /**
   * Reads child elements until the end-of-contents pair (zero tag, zero length) when length is
   * -9999, otherwise until the bytes consumed since entry reach length. len2 is the nesting depth,
   * raised for the children and lowered again on normal return.
   */
  private void readConstructed( Tag tag, int length, boolean no,
      BerLength len2 ) throws ASN1Exception, IOException {
    Tag tag2 = new Tag();
    BerLength len = new BerLength();
    int start = position;
    ++len2.value;
    do {
      readElement( tag2, len, no, len2 );
      if( length == -9999 ){
        if( tag2.isZero() && len.value == 0 ){
          break;
        }
      } else {
        if( position - start >= length ){
          break;
        }
      }
    } while(true);
    --len2.value;
  }

	private void readElement(Tag tag, BerLength lpRequiredBytes, boolean no, BerLength error) throws ASN1Exception, IOException {
    lpRequiredBytes.value = readHeader(tag);

	// End-of-contents returns before the depth check, so the caller's loop can see it in tag and
	// lpRequiredBytes.
	if( tag.isZero() && lpRequiredBytes.value == 0 ){
		return;
	}
    // error carries the nesting depth kept by readConstructed; more than 1700 levels is rejected.
    if( error.value > 1700 ){
      throw new ASN1Exception( "the level of nested open type elements is overflowed" );
    }

    if( lpRequiredBytes.value > 0 || lpRequiredBytes.value == -9999 ){
      if(tag.isConstructed()) {
		readConstructed(tag, lpRequiredBytes.value, no, error);
        return;
      } else {
        // Primitive contents go through fillBuffer only when the value is wanted and are skipped
        // otherwise; zero-length contents read nothing.
        if(no) {
          fillBuffer(lpRequiredBytes.value);
          return;
        }
	  }
      skipBytes( (long)lpRequiredBytes.value );
	}
  }

  /**
   * Reads tag fields from BER encoded stream.
   */
  public void readTag(Tag tag) throws EndOfInputException, IOException {
    int b;
    if ( (b = readAndCapture()) < 0 ){
      throw new EndOfInputException(this);
    }

    // Identifier octet: class in bits 0xC0, constructed flag 0x20, number in the low five bits.
    tag.tagClass = (short)(b & 0xC0);
    tag.constructed = (short)(b & 0x20);
    tag.tagNumber = b & 0x1F;

    // 0x1F means the number follows in base-128 octets, each with 0x80 set except the last: 0x1F
    // 0x81 0x02 gives 130.
    if (tag.tagNumber == 0x1F) {
      tag.tagNumber = 0;
      do {
        if ( (b = readAndCapture()) < 0 ) {
          throw new EndOfInputException(this);
        }
        tag.tagNumber = tag.tagNumber * 128 + (b & 0x7F);
      } while ((b & 0x80) != 0);
    }
    this.currentTag = tag;
  }

  /**
   * Reads tag and length fields from BER encoded stream.
   */
  public int readHeader(Tag tag) throws EndOfInputException, IOException {
	readTag(tag);
	return readLength();
  }

  /** Returns the tag read last. */
  public Tag getTag() {
    return currentTag;
  }

  /**
   * Reads the tag field from BER encoded stream without consuming input.
   */
  public void readHeaderInto(Tag tag) throws ASN1Exception, IOException {
    // Peeks at the tag: the input is rewound after reading it, but currentTag is still updated.
    markInput( 8 );
	readTag(tag);
    rewindInput();
  }

  public Tag readNewTag() throws ASN1Exception, IOException {
    Tag tag = new Tag();
    readHeaderInto(tag);
    return tag;
  }

	/** Reads tag and length fields; when the tag does not match the given
	 *	conditions, the input is rewound and <code>false</code> is returned.
	 */
  public boolean matchTag(
      short tagClass,
      short constructed,
      int tagNumber,
      Tag lpTag,
      BerLength lpLength )
    throws ASN1Exception, IOException {
    boolean matched = true;

    markInput( 8 );
    // With null arguments the shared defaultTag and scratchLength receive the header, so a later
    // call overwrites them.
    Tag tag = null == lpTag ? defaultTag : lpTag;
    BerLength length =
      null == lpLength ? scratchLength : lpLength;
    length.value = readHeader( tag );
    // On a mismatch the header is unread, yet the tag and length objects keep what was read. On a
    // match the input stays after the header.
    if( !tag.matches( tagClass, constructed, tagNumber ) ){
      rewindInput();
      matched = false;
    }
    return matched;
  }
  public boolean matchTagInto(Tag refTag, Tag lpTag, BerLength lpLength) throws ASN1Exception, IOException {
    return
     matchTag( refTag.tagClass, refTag.constructed, refTag.tagNumber, lpTag,
      lpLength );
  }
  public boolean matchTagOf(Tag refTag) throws ASN1Exception, IOException {
    return
     matchTag( refTag.tagClass, refTag.constructed, refTag.tagNumber, null,
      null );
  }

  /**
   * Reads value field from input. If the type is constructed, it will reads
   * whole the constructed value.
   * @return Value field in BER encoded stream.
   */
  public byte[] readBytes() throws ASN1Exception, IOException {
	return readValue(true);
  }

	/**
	 * Reads value field from input. If the type is constructed, it will reads
	 * whole the constructed value.
	 * @param captures true if actual data is required.
	 * @return Value field in BER encoded stream.
	 */
  public byte[] readValue(boolean captures) throws ASN1Exception, IOException {
    if( captures ){
      if( null == valueBuffer ){
        valueBuffer = new ByteArrayOutputStream( 256 );
      } else {
        valueBuffer.reset();
      }
      // The capture collects every byte read from here on, header included, so the returned array
      // is the whole encoded element.
      addCapture( valueBuffer );
    }
    // Each top-level value starts with a fresh depth of 0.
    readElement( defaultTag, scratchLength, captures, new BerLength( 0 ) );

    if( !captures ){
      return null;
    } else {
      byte[] array = valueBuffer.toByteArray();
      removeCapture( valueBuffer );
      return array;
    }
  }

  public void readChunked(
      ContentHandler lpData )
    throws ASN1Exception, IOException {
    if( null == chunkBuffer ){
      chunkBuffer = new ByteArrayOutputStream( 256 );
    } else {
      chunkBuffer.reset();
    }
    addCapture( chunkBuffer );
    readChunkedElement( lpData, defaultTag, scratchLength );
  }

  private void readChunkedConstructed(
      ContentHandler lpData,
      Tag tag,
      int length )
    throws ASN1Exception, IOException {
    int start = 0;
    Tag tag2 = new Tag();
    BerLength len = new BerLength();
    start = position;
    do {
      readChunkedElement( lpData, tag2, len );
      if( length == -9999 ){
        if( tag2.isZero() && len.value == 0 ){
          break;
        }
      } else {
        if( position - start >= length ){
          break;
        }
      }
    } while(true);
  }

  private void readPrimitiveChunk(
      ContentHandler lpData,
      Tag tag,
      int length )
      throws ASN1Exception, IOException {
    byte[] bytes = new byte[ length ];
    readBytes( bytes );
    lpData.onData( bytes );
  }

  private void readChunkedElement( ContentHandler lpData, Tag tag,
      BerLength lpRequiredBytes ) throws ASN1Exception, IOException {
    // Reset before the header so that, once it is read, the buffer holds only the header octets
    // handed to onPrimitive.
    chunkBuffer.reset();
    lpRequiredBytes.value = readHeader(tag);

    // End-of-contents returns without any callback.
    if( tag.isZero() ){
      if( lpRequiredBytes.value == 0 ){
        return;
      }
    }
    // Called for constructed elements too, before onConstructedStart.
    lpData.onPrimitive( tag, lpRequiredBytes.value, chunkBuffer.toByteArray() );
    // Cleared so the contents read next do not pile up in the capture.
    chunkBuffer.reset();
    if( lpRequiredBytes.value > 0 || lpRequiredBytes.value == -9999 ){
      if( tag.isConstructed() ){
        lpData.onConstructedStart(tag);
        readChunkedConstructed(lpData, tag, lpRequiredBytes.value);
        return;
      }
      readPrimitiveChunk( lpData, tag, lpRequiredBytes.value );
    }
  }

  public int readByte() throws ASN1Exception, IOException {
    return readAndCapture();
  }
}
