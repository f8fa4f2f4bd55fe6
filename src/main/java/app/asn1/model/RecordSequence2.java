/*
 * Models a four-field SEQUENCE of an INTEGER version, two nested SEQUENCEs and an OCTET STRING,
 * all required. Decode clears the fields and reads them strictly in that order, throwing
 * DecodeError for any missing or wrongly tagged element, including an empty tail where the octet
 * string should be. Encode writes the four fields last to first, then the optional SEQUENCE
 * header, and needs all four fields set.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.DecodeError;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;

import java.io.IOException;

public class RecordSequence2 extends Asn1Type {

   public EnumeratedValue version;
   public AlgorithmInfo subject;
   public OidValue3 issuer;
   public OctetString validity;

   public void clearFields() {
      version = null;
      subject = null;
      issuer = null;
      validity = null;
   }

   public void decode(BerDecoder dec, boolean decodeTag, int tagLen) throws ASN1Exception, IOException {
      if (decodeTag) {
         tagLen = readTagLength(dec, Tag.SEQUENCE);
      }

      clearFields();

      ElementIterator iter = new ElementIterator(dec, tagLen);
      BerLength len = new BerLength();

      // Primitive universal tag 2 is INTEGER, which EnumeratedValue decodes here.
      if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
         this.version = new EnumeratedValue();
         this.version.decode(dec, true, len.value);
      } else {
         throw new DecodeError(dec);
      }

      // subject and issuer share the constructed SEQUENCE tag 16, so only their position tells
      // them apart: the first matching SEQUENCE goes to subject and the second to issuer.
      if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
         this.subject = new AlgorithmInfo();
         this.subject.decode(dec, true, len.value);
      } else {
         throw new DecodeError(dec);
      }

      if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
         this.issuer = new OidValue3();
         this.issuer.decode(dec, true, len.value);
      } else {
         throw new DecodeError(dec);
      }

      // The last field is checked by reading its tag directly instead of through matchTag. Running
      // out of elements here is an error rather than an absent optional field.
      if (!iter.atEnd()) {
         Tag tag = dec.readNewTag();

         // Only the primitive OCTET STRING tag 4 is accepted.
         if (tag.matches((short) 0, (short) 0, 4)) {

            this.validity = new OctetString();
            this.validity.decode(dec, true, len.value);
         } else {
            throw new DecodeError(dec);
         }
      } else {
         throw new DecodeError(dec);
      }
   }

   public int encode(EncodeBuffer buf, boolean encodeTag) throws ASN1Exception {
      int len = 0;

      // Every field is dereferenced, so a null in any of them throws NullPointerException. The
      // order is the reverse of decode.
      len = len + validity.encode(buf, true);
      len = len + issuer.encode(buf, true);
      len = len + subject.encode(buf, true);
      len = len + version.encode(buf, true);

      if (encodeTag) {
         len += buf.writeHeader(Tag.SEQUENCE, len);
      }

      return len;
   }

   public RecordSequence2() {
   }

   public RecordSequence2(EnumeratedValue version, AlgorithmInfo subject, OidValue3 issuer, OctetString validity) {
      this.version = version;
      this.subject = subject;
      this.issuer = issuer;
      this.validity = validity;
   }

   /**
    * Wraps the raw number; for example, passing 2 stores new EnumeratedValue(2) as version.
    */
   public RecordSequence2(long version, AlgorithmInfo subject, OidValue3 issuer, OctetString validity) {
      this.version = new EnumeratedValue(version);
      this.subject = subject;
      this.issuer = issuer;
      this.validity = validity;
   }
}
