/*
 * Maps a BER SEQUENCE onto public fields: a required INTEGER and SEQUENCE come first, then an
 * optional OBJECT IDENTIFIER, an optional INTEGER, a BOOLEAN defaulting to false and a
 * context-specific [0] constructed element. decode clears the fields and matches each component,
 * in order, against the tag the iterator reports; a missing required component raises
 * MissingElementException. encode writes the components from last to first, so each header is
 * written after the content whose length it carries, and it leaves out null optionals and a false
 * flags value.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.BooleanValue;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.MissingElementException;
import app.asn1.real.Tag;
import java.io.IOException;

public class CertificateBody2 extends Asn1Type {

  public ExtensionBase version;
  public NestedPairSequence serialNumber;
  public OidValue2 issuer;
  public ByteArrayValue subject;
  public BooleanValue flags;
  public ElementList2 extensions;

  /**
   * The fields are nulled and flags is set to false, so a decode that stops early keeps nothing
   * from a previous decode, and an absent BOOLEAN reads as its default false.
   */
  public void resetFields() {
    this.version = null;
    this.serialNumber = null;
    this.issuer = null;
    this.subject = null;
    this.flags = new BooleanValue(false);
    this.extensions = null;
  }

  public void decode(BerDecoder dec, boolean explicit, int implicitTagCode) throws ASN1Exception, IOException {

    // With explicit, the SEQUENCE header is read here; otherwise the caller has already consumed
    // it and passes the value through implicitTagCode.
    int tagCode = explicit ? readTagLength(dec, Tag.SEQUENCE) : implicitTagCode;

    resetFields();
    ElementIterator iter = new ElementIterator(dec, tagCode);
    BerLength elem = new BerLength();

    // Class 0 is universal and form 0 is primitive; tag 2 is INTEGER. The version must come first
    // or the whole decode fails.
    if(iter.matchTag((short)0, (short)0, 2, elem, false)) {
      version = new ExtensionBase();
      version.decode(dec, true, elem.value);
      // Form 32 marks a constructed encoding; universal tag 16 is SEQUENCE.
      if(iter.matchTag((short)0, (short)32, 16, elem, false)) {
        serialNumber = new NestedPairSequence();
        serialNumber.decode(dec, true, elem.value);
        // The remaining components are optional. Each is decoded only if the next tag matches, so
        // they must appear in this order, and any that is skipped stays null, or false for flags.
        if(iter.matchTag((short)0, (short)0, 6, elem, false)) {
          issuer = new OidValue2();
          issuer.decode(dec, true, elem.value);
        }
        if(iter.matchTag((short)0, (short)0, 2, elem, false)) {
          subject = new ByteArrayValue();
          subject.decode(dec, true, elem.value);
        }
        if(iter.matchTag((short)0, (short)0, 1, elem, false)) {
          flags = new BooleanValue();
          flags.decode(dec, true, elem.value);
        }
        // Class 128 is context-specific. The [0] header stands in for the list's own header, so
        // the list is decoded with explicit false.
        if(iter.matchTag((short)128, (short)32, 0, elem, true)) {
          extensions = new ElementList2();
          extensions.decode(dec, false, elem.value);
        }
      }
      else {
        throw new MissingElementException(dec);
      }
    }
    else {
      throw new MissingElementException(dec);
    }
  }

  public int encode(EncodeBuffer enc, boolean explicit) throws ASN1Exception {

    int len = 0;

    // Components are written back to front
    if(extensions != null) {
      int seqLength = extensions.encode(enc, false);
      len += seqLength;
      len += enc.writeHeader((short)128, (short)32, 0, seqLength);
    }
    // A false flag equals its default and is not written; decode reads an absent BOOLEAN back as
    // false, so the round trip keeps the value.
    if(!flags.equalsValue(false)) {
      len += flags.encode(enc, true);
    }
    if(subject != null) {
      len += subject.encode(enc, true);
    }
    if(issuer != null) {
      len += issuer.encode(enc, true);
    }
    // version and serialNumber are written without a null check, so both must be set before
    // encoding.
    len += serialNumber.encode(enc, true);
    len += version.encode(enc, true);

    if(explicit) {
      len += enc.writeHeader(Tag.SEQUENCE, len);
    }
    return len;

  }

    /**
     * flags is set here because encode calls flags.equalsValue without a null check.
     */
    public CertificateBody2() {
        super();
        flags = new BooleanValue(false);
    }

    public CertificateBody2(ExtensionBase version, NestedPairSequence serialNumber, OidValue2 issuer, ByteArrayValue subject, BooleanValue flags, ElementList2 extensions) {
        super();
        this.version = version;
        this.serialNumber = serialNumber;
        this.issuer = issuer;
        this.subject = subject;
        this.flags = flags;
        this.extensions = extensions;
    }

    /**
     * The optional fields stay null so encode omits them, while flags gets its false default.
     */
    public CertificateBody2(ExtensionBase version, NestedPairSequence serialNumber) {
        super();
        this.version = version;
        this.serialNumber = serialNumber;
        this.flags = new BooleanValue(false);
    }

    public CertificateBody2(long versionVal, NestedPairSequence serialNumber, int[] issuerVal, byte[] subjectVal, boolean flagsVal, ElementList2 extensions) {
        super();
        this.version = new ExtensionBase(versionVal);
        this.serialNumber = serialNumber;
        this.issuer = new OidValue2(issuerVal);
        this.subject = new ByteArrayValue(subjectVal);
        this.flags = new BooleanValue(flagsVal);
        this.extensions = extensions;
    }

    public CertificateBody2(long versionVal, NestedPairSequence serialNumber) {
        super();
        this.version = new ExtensionBase(versionVal);
        this.serialNumber = serialNumber;
        this.flags = new BooleanValue(false);
    }

}
