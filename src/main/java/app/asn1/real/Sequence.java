/*
 * Models a constructed value under universal tag 8 (EXTERNAL in X.680). It has three optional
 * leading components, an OBJECT IDENTIFIER, an INTEGER and an ObjectDescriptor with tags 6, 2 and
 * 7, followed by a required context-specific encoding CHOICE. With mode 0, decode clears all
 * fields and tries each optional tag in order through an ElementIterator bounded by the body. It
 * then requires one of the encoding alternatives [0], [1] or [2]. Encode writes the components in
 * reverse because EncodeBuffer fills backwards, then adds the header.
 */
package app.asn1.real;

import java.io.IOException;
import java.io.PrintStream;

public class Sequence
    extends Asn1Type {

  public ObjectIdentifier directReference;
  public IntegerValue indirectReference;
  public ObjectDescriptorValue dataValueDescriptor;
  public EncodingChoice encoding;

  public static final Tag TAG = new Tag(Tag.UNIVERSAL,
                                        Tag.CONSTRUCTED,
                                        8);

  public Sequence() {
  }

  public Sequence(ObjectIdentifier directReference,
                  IntegerValue indirectReference,
                  ObjectDescriptorValue dataValueDescriptor,
                  EncodingChoice encoding) {
    this.directReference = directReference;

    this.indirectReference = indirectReference;

    this.dataValueDescriptor = dataValueDescriptor;

    this.encoding = encoding;
  }

  public Sequence(EncodingChoice encoding) {
    this.encoding = encoding;
  }

  public Sequence(int[] directReferenceValue,
                  long indirectReferenceValue,
                  String dataValueDescriptorValue,
                  EncodingChoice encoding) {
    directReference = new ObjectIdentifier(directReferenceValue);

    indirectReference = new IntegerValue(indirectReferenceValue);

    dataValueDescriptor = new ObjectDescriptorValue(dataValueDescriptorValue);

    this.encoding = encoding;
  }

  public void clearComponents() {
    directReference = null;
    indirectReference = null;
    dataValueDescriptor = null;
    encoding = null;
  }

  public void decode(BerDecoder berDecoder,
                     boolean expectTag,
                     int implicitTagSize) throws ASN1Exception, IOException {

    int Dflag = Asn1Type.mode;

    int bodySize = implicitTagSize;

    if (Dflag == 0 && expectTag) {
      bodySize = readTagLength(berDecoder, TAG);
    }

    // Fields are reset first so that, when an optional component is absent, a value from an
    // earlier decode into this object does not survive.
    clearComponents();
    boolean matched = false;

    ElementIterator scanner = new ElementIterator(berDecoder, bodySize);

    BerLength berLength = new BerLength();

    // Each matchTag call tests the next element against one tag and on a match leaves its length
    // in berLength for the component's decode; an optional element in the wrong order is not taken
    // and ends up failing the encoding check.
    matched = scanner.matchTag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                               6, berLength, false);

    if (Dflag == 0) {
      if (matched == true) {
        directReference = new ObjectIdentifier();
        directReference.decode(berDecoder, true, berLength.value);
      }

      matched = scanner.matchTag(Tag.UNIVERSAL,
                                 Tag.PRIMITIVE,
                                 2,
                                 berLength,
                                 false);
    }

    if (Dflag == 0) {
      if (matched) {
        indirectReference = new IntegerValue();
        indirectReference.decode(berDecoder, true, berLength.value);
      }

      matched = scanner.matchTag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                                 7, berLength,
                                 false);
    }

    if (Dflag == 0) {
      if (matched) {
        dataValueDescriptor = new ObjectDescriptorValue();
        dataValueDescriptor.decode(berDecoder, true, berLength.value);
      }

      // Reaching the end of the body here means the required encoding is absent, which leads to
      // UnexpectedElementException in the else branch below.
      matched = scanner.atEnd();
    }

    if (!matched) {
      Tag encodingTag = berDecoder.readNewTag();
      if ((Dflag == 0)) {
        // Only context-specific tags 0, 1 and 2 pass; Tag.matches ignores the constructed bit, so
        // the CONSTRUCTED and PRIMITIVE arguments do not narrow the test.
        if ((encodingTag.matches(Tag.CONTEXT_SPECIFIC, Tag.CONSTRUCTED, 0)) ||
            (Dflag == 0) &&
            ((encodingTag.matches(Tag.CONTEXT_SPECIFIC, Tag.PRIMITIVE, 1)) ||
             (Dflag == 0) &&
             (encodingTag.matches(Tag.CONTEXT_SPECIFIC, Tag.PRIMITIVE, 2)))) {

          encoding = new EncodingChoice();
          encoding.decode(berDecoder, true, berLength.value);
        } else {
          throw new UnexpectedElementException(berDecoder);
        }
      }
    } else {
      throw new UnexpectedElementException(berDecoder);
    }

    if (Dflag == 0) {
      // an indefinite length body is closed by an end-of-contents tag
      if ((expectTag == true) && (bodySize == -9999) &&
          (Dflag == 0)) {
        readTagLength(berDecoder, Tag.END_OF_CONTENTS);
      }
    }
  }

  public int encode(EncodeBuffer encodeBuffer, boolean setTag) throws
      ASN1Exception {

    int Dflag = Asn1Type.mode;

    int totalSize = 0;

    // encoding is written first and has no null check, so it must be set before encode is called;
    // the optional components follow as descriptor, indirect, direct so that they read forward in
    // component order.
    totalSize += encoding.encode(encodeBuffer, true);

    if (Dflag == 0) {
      if (dataValueDescriptor != null) {
        totalSize += dataValueDescriptor.encode(encodeBuffer, true);
      }

      if (indirectReference != null) {
        totalSize += indirectReference.encode(encodeBuffer, true);
      }

      if (directReference != null) {
        totalSize += directReference.encode(encodeBuffer, true);
      }
    } else {
      totalSize += directReference.encode(encodeBuffer, true);
    }

    if (Dflag == 0) {
      if (setTag) {
        // If the encoding alone takes 5 octets, the header adds 28 05 and the return is 7.
        totalSize += encodeBuffer.writeHeader(TAG, totalSize);
      }

      return totalSize;
    }

    return 0;
  }

  public void dump(PrintStream out, String prefix, int indent) {
    int Dflag = Asn1Type.mode;

    // Prints the prefix with an opening brace, then with mode 0 each non-null component one level
    // deeper under its field label, then the closing brace.
    printIndent(out, indent);
    out.println(new StringBuffer().append(prefix).append
                (" {").toString());

    if (Dflag == 0) {
      if (directReference != null) {
        directReference.dump(out, "direct_reference", indent + 1);
      }

      if (indirectReference != null) {
        indirectReference.dump(out, "indirect_reference", indent + 1);
      }

      if (dataValueDescriptor != null) {
        dataValueDescriptor.dump(out, "data_value_descriptor", indent + 1);
      }

      if (encoding != null) {
        encoding.dump(out, "encoding", indent + 1);
      }
    }

    printIndent(out, indent);
    out.println("}");
  }
}
