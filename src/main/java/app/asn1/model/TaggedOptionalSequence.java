/*
 * Maps a SEQUENCE of five components onto public fields. All five are optional, each is wrapped in
 * its own context-specific constructed tag [0] to [4], and the three BOOLEAN components default to
 * false. decode tries each tag in ascending order, so components must appear in tag order; any
 * absent component keeps the value set by resetFields, and an empty sequence decodes without
 * error. encode writes the same components from [4] down to [0], each with its full inner encoding
 * inside the outer tag.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.BooleanValue;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

public class TaggedOptionalSequence extends Asn1Type {

  /**
   * optionalTag0 and optionalTag3 may be null; the three flags are expected to be non-null because
   * encode calls equalsValue on them.
   */
  public OptionalTag0Value optionalTag0;
  public BooleanValue optionalFlagB;
  public BooleanValue optionalFlagA;
  public OptionalTag3Value optionalTag3;
  public BooleanValue optionalFlagC;

  /**
   * Resetting the flags to false gives absent BOOLEAN components their default, which matches
   * encode leaving false flags out.
   */
  public void resetFields() {
    this.optionalTag0 = null;
    this.optionalFlagB = new BooleanValue(false);
    this.optionalFlagA = new BooleanValue(false);
    this.optionalTag3 = null;
    this.optionalFlagC = new BooleanValue(false);
  }

  public void decode(BerDecoder dec, boolean explicit, int implicitTagCode) throws ASN1Exception, IOException {

    int tagCode = explicit ? readTagLength(dec, Tag.SEQUENCE) : implicitTagCode;

    resetFields();
    ElementIterator iter = new ElementIterator(dec, tagCode);
    BerLength elem = new BerLength();

    // The inner value is decoded with explicit true, so inside the [0] header it also reads its
    // own universal header; [1] carries optionalFlagA and [2] carries optionalFlagB.
    if(iter.matchTag((short)128, (short)32, 0, elem, true)) {
      optionalTag0 = new OptionalTag0Value();
      optionalTag0.decode(dec, true, elem.value);
    }
    if(iter.matchTag((short)128, (short)32, 1, elem, true)) {
      optionalFlagA = new BooleanValue();
      optionalFlagA.decode(dec, true, elem.value);
    }
    if(iter.matchTag((short)128, (short)32, 2, elem, true)) {
      optionalFlagB = new BooleanValue();
      optionalFlagB.decode(dec, true, elem.value);
    }
    if(iter.matchTag((short)128, (short)32, 3, elem, true)) {
      optionalTag3 = new OptionalTag3Value();
      optionalTag3.decode(dec, true, elem.value);
    }
    if(iter.matchTag((short)128, (short)32, 4, elem, true)) {
      optionalFlagC = new BooleanValue();
      optionalFlagC.decode(dec, true, elem.value);
    }
  }

  public int encode(EncodeBuffer enc, boolean explicit) throws ASN1Exception {

    int len = 0;

    // Components are written back to front; flags equal to false are left out
    if(!optionalFlagC.equalsValue(false)) {
      // The inner BOOLEAN is written with its own header, and the length in the [4] header covers
      // that whole inner element, matching the explicit decode.
      int seqLength = optionalFlagC.encode(enc, true);
      len += seqLength;
      len += enc.writeHeader((short)128, (short)32, 4, seqLength);
    }
    if(optionalTag3 != null) {
      int seqLength = optionalTag3.encode(enc, true);
      len += seqLength;
      len += enc.writeHeader((short)128, (short)32, 3, seqLength);
    }
    if(!optionalFlagB.equalsValue(false)) {
      int seqLength = optionalFlagB.encode(enc, true);
      len += seqLength;
      len += enc.writeHeader((short)128, (short)32, 2, seqLength);
    }
    if(!optionalFlagA.equalsValue(false)) {
      int seqLength = optionalFlagA.encode(enc, true);
      len += seqLength;
      len += enc.writeHeader((short)128, (short)32, 1, seqLength);
    }
    if(optionalTag0 != null) {
      int seqLength = optionalTag0.encode(enc, true);
      len += seqLength;
      len += enc.writeHeader((short)128, (short)32, 0, seqLength);
    }

    if(explicit) {
      len += enc.writeHeader(Tag.SEQUENCE, len);
    }
    return len;

  }

    /**
     * The flags start as false because encode dereferences them; the tagged values stay null and
     * are omitted.
     */
    public TaggedOptionalSequence() {
        super();
        this.optionalFlagA = new BooleanValue(false);
        this.optionalFlagB = new BooleanValue(false);
        this.optionalFlagC = new BooleanValue(false);
    }

    public TaggedOptionalSequence(OptionalTag0Value optionalTag0, BooleanValue optionalFlagA, BooleanValue optionalFlagB, OptionalTag3Value optionalTag3, BooleanValue optionalFlagC) {
        super();
        this.optionalTag0 = optionalTag0;
        this.optionalFlagA = optionalFlagA;
        this.optionalFlagB = optionalFlagB;
        this.optionalTag3 = optionalTag3;
        this.optionalFlagC = optionalFlagC;
    }

    /**
     * Wraps plain booleans; a false argument produces a flag that encode omits.
     */
    public TaggedOptionalSequence(OptionalTag0Value optionalTag0, boolean optionalFlagAVal, boolean optionalFlagBVal, OptionalTag3Value optionalTag3, boolean optionalFlagCVal) {
        super();
        this.optionalTag0 = optionalTag0;
        this.optionalFlagA = new BooleanValue(optionalFlagAVal);
        this.optionalFlagB = new BooleanValue(optionalFlagBVal);
        this.optionalTag3 = optionalTag3;
        this.optionalFlagC = new BooleanValue(optionalFlagCVal);
    }

}
