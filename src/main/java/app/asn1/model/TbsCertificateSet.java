/*
 * Maps a SEQUENCE of five required components followed by five optional ones onto public fields.
 * The required components are an INTEGER, an OBJECT IDENTIFIER, a SEQUENCE, an INTEGER and a
 * GeneralizedTime. The optional ones are a SEQUENCE, a BOOLEAN defaulting to false, an INTEGER,
 * and context-specific [0] and [1] constructed elements. decode nests one check per required
 * component, so the first one missing raises MissingElementException, and tries the optional ones
 * in order only after every required one has matched. encode writes the components from last to
 * first, omitting null optionals and a false flag, then adds the outer SEQUENCE header when
 * explicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.BooleanValue;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.GeneralizedTime;
import app.asn1.real.MissingElementException;
import app.asn1.real.Tag;
import java.io.IOException;

public class TbsCertificateSet extends Asn1Type {

  public EnumFlag tbsVersion;
  public OidValue2 tbsSerial;
  public NestedPairSequence tbsSignature;
  public ByteArrayValue tbsIssuer;
  public GeneralizedTime tbsValidity;
  public MillisMicrosSequence tbsSubject;
  public BooleanValue tbsFlags;
  public ByteArrayValue tbsPublicKey;
  /**
   * tbsExtensionsA sits inside an explicit [0] tag and tbsExtensionsB inside an implicit [1] tag;
   * both may be null.
   */
  public GeneralNameChoice tbsExtensionsA;
  public ElementList2 tbsExtensionsB;

  /**
   * Every field except tbsFlags is nulled, and tbsFlags gets its default false. An absent BOOLEAN
   * therefore decodes as false, and a decode that fails partway keeps no value from an earlier
   * decode.
   */
  public void resetFields() {
    this.tbsVersion = null;
    this.tbsSerial = null;
    this.tbsSignature = null;
    this.tbsIssuer = null;
    this.tbsValidity = null;
    this.tbsSubject = null;
    this.tbsFlags = new BooleanValue(false);
    this.tbsPublicKey = null;
    this.tbsExtensionsA = null;
    this.tbsExtensionsB = null;
  }

  public void decode(BerDecoder dec, boolean explicit, int implicitTagCode) throws ASN1Exception, IOException {

    // With explicit, the outer SEQUENCE header is consumed here and the result is passed to the
    // iterator; otherwise the caller passes that value in implicitTagCode.
    int tagCode = explicit ? readTagLength(dec, Tag.SEQUENCE) : implicitTagCode;

    resetFields();
    ElementIterator iter = new ElementIterator(dec, tagCode);
    BerLength elem = new BerLength();

    // Universal primitive tag 2 (INTEGER) must come first; each nested if below checks the next
    // required component only once the previous one has matched.
    if(iter.matchTag((short)0, (short)0, 2, elem, false)) {
      tbsVersion = new EnumFlag();
      tbsVersion.decode(dec, true, elem.value);
      // Universal primitive tag 6 is OBJECT IDENTIFIER.
      if(iter.matchTag((short)0, (short)0, 6, elem, false)) {
        tbsSerial = new OidValue2();
        tbsSerial.decode(dec, true, elem.value);
        if(iter.matchTag((short)0, (short)32, 16, elem, false)) {
          tbsSignature = new NestedPairSequence();
          tbsSignature.decode(dec, true, elem.value);
          if(iter.matchTag((short)0, (short)0, 2, elem, false)) {
            tbsIssuer = new ByteArrayValue();
            tbsIssuer.decode(dec, true, elem.value);
            // Universal primitive tag 24 is GeneralizedTime; it is the last required component.
            if(iter.matchTag((short)0, (short)0, 24, elem, false)) {
              tbsValidity = new GeneralizedTime(true);
              tbsValidity.decode(dec, true, elem.value);
              // From here each optional component is tried once, in this order, and must appear in
              // this order to be recognised; a missing one is simply skipped.
              if(iter.matchTag((short)0, (short)32, 16, elem, false)) {
                tbsSubject = new MillisMicrosSequence();
                tbsSubject.decode(dec, true, elem.value);
              }
              if(iter.matchTag((short)0, (short)0, 1, elem, false)) {
                tbsFlags = new BooleanValue();
                tbsFlags.decode(dec, true, elem.value);
              }
              if(iter.matchTag((short)0, (short)0, 2, elem, false)) {
                tbsPublicKey = new ByteArrayValue();
                tbsPublicKey.decode(dec, true, elem.value);
              }
              // The [0] wrapper is explicit: GeneralNameChoice is passed explicit true, so it
              // reads the inner element's own header.
              if(iter.matchTag((short)128, (short)32, 0, elem, true)) {
                tbsExtensionsA = new GeneralNameChoice();
                tbsExtensionsA.decode(dec, true, elem.value);
              }
              // The [1] header replaces the list's own header, so the list is decoded with
              // explicit false.
              if(iter.matchTag((short)128, (short)32, 1, elem, true)) {
                tbsExtensionsB = new ElementList2();
                tbsExtensionsB.decode(dec, false, elem.value);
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
        else {
          throw new MissingElementException(dec);
        }
      }
      else {
        throw new MissingElementException(dec);
      }
    }
    else {
      // Reached when the first element is not a universal INTEGER.
      throw new MissingElementException(dec);
    }
  }

  public int encode(EncodeBuffer enc, boolean explicit) throws ASN1Exception {

    int len = 0;

    // Components are written back to front
    if(tbsExtensionsB != null) {
      int seqLength = tbsExtensionsB.encode(enc, false);
      len += seqLength;
      len += enc.writeHeader((short)128, (short)32, 1, seqLength);
    }
    if(tbsExtensionsA != null) {
      int seqLength = tbsExtensionsA.encode(enc, true);
      len += seqLength;
      len += enc.writeHeader((short)128, (short)32, 0, seqLength);
    }
    if(tbsPublicKey != null) {
      len += tbsPublicKey.encode(enc, true);
    }
    // A false tbsFlags equals the default and is left out, matching decode, which restores false
    // when the BOOLEAN is absent.
    if(!tbsFlags.equalsValue(false)) {
      len += tbsFlags.encode(enc, true);
    }
    if(tbsSubject != null) {
      len += tbsSubject.encode(enc, true);
    }
    // The five required fields are encoded without null checks and must be set. They are written
    // from tbsValidity back to tbsVersion so that tbsVersion ends up first.
    len += tbsValidity.encode(enc, true);
    len += tbsIssuer.encode(enc, true);
    len += tbsSignature.encode(enc, true);
    len += tbsSerial.encode(enc, true);
    len += tbsVersion.encode(enc, true);

    if(explicit) {
      len += enc.writeHeader(Tag.SEQUENCE, len);
    }
    return len;

  }

    /**
     * tbsFlags is set because encode calls equalsValue on it without a null check.
     */
    public TbsCertificateSet() {
        super();
        tbsFlags = new BooleanValue(false);
    }

    public TbsCertificateSet(EnumFlag tbsVersion, OidValue2 tbsSerial, NestedPairSequence tbsSignature, ByteArrayValue tbsIssuer, GeneralizedTime tbsValidity, MillisMicrosSequence tbsSubject, BooleanValue tbsFlags, ByteArrayValue tbsPublicKey, GeneralNameChoice tbsExtensionsA, ElementList2 tbsExtensionsB) {
        super();
        this.tbsVersion = tbsVersion;
        this.tbsSerial = tbsSerial;
        this.tbsSignature = tbsSignature;
        this.tbsIssuer = tbsIssuer;
        this.tbsValidity = tbsValidity;
        this.tbsSubject = tbsSubject;
        this.tbsFlags = tbsFlags;
        this.tbsPublicKey = tbsPublicKey;
        this.tbsExtensionsA = tbsExtensionsA;
        this.tbsExtensionsB = tbsExtensionsB;
    }

    /**
     * Sets only the required components; the optional ones stay null and are omitted on encode.
     */
    public TbsCertificateSet(EnumFlag tbsVersion, OidValue2 tbsSerial, NestedPairSequence tbsSignature, ByteArrayValue tbsIssuer, GeneralizedTime tbsValidity) {
        super();
        this.tbsVersion = tbsVersion;
        this.tbsSerial = tbsSerial;
        this.tbsSignature = tbsSignature;
        this.tbsIssuer = tbsIssuer;
        this.tbsValidity = tbsValidity;
        this.tbsFlags = new BooleanValue(false);
    }

    /**
     * Builds the primitive components from raw values: tbsValidity is built from its string form,
     * and tbsPublicKey is always created, so encode never omits it.
     */
    public TbsCertificateSet(long tbsVersionVal, int[] tbsSerialVal, NestedPairSequence tbsSignature, byte[] tbsIssuerVal, String tbsValidityVal, MillisMicrosSequence tbsSubject, boolean tbsFlagsVal, byte[] tbsPublicKeyVal, GeneralNameChoice tbsExtensionsA, ElementList2 tbsExtensionsB) {
        super();
        this.tbsVersion = new EnumFlag(tbsVersionVal);
        this.tbsSerial = new OidValue2(tbsSerialVal);
        this.tbsSignature = tbsSignature;
        this.tbsIssuer = new ByteArrayValue(tbsIssuerVal);
        this.tbsValidity = new GeneralizedTime(tbsValidityVal);
        this.tbsSubject = tbsSubject;
        this.tbsFlags = new BooleanValue(tbsFlagsVal);
        this.tbsPublicKey = new ByteArrayValue(tbsPublicKeyVal);
        this.tbsExtensionsA = tbsExtensionsA;
        this.tbsExtensionsB = tbsExtensionsB;
    }

    /**
     * Like the five-argument constructor, but builds the required primitive components from raw
     * values.
     */
    public TbsCertificateSet(long tbsVersionVal, int[] tbsSerialVal, NestedPairSequence tbsSignature, byte[] tbsIssuerVal, String tbsValidityVal) {
        super();
        this.tbsVersion = new EnumFlag(tbsVersionVal);
        this.tbsSerial = new OidValue2(tbsSerialVal);
        this.tbsSignature = tbsSignature;
        this.tbsIssuer = new ByteArrayValue(tbsIssuerVal);
        this.tbsValidity = new GeneralizedTime(tbsValidityVal);
        this.tbsFlags = new BooleanValue(false);
    }

}
