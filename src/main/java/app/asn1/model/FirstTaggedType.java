/*
 * Decodes and encodes a SET OF certificate choices. Decoding collects elements in the order they
 * arrive. Encoding puts each element into a scratch buffer, sorts the resulting byte strings and
 * writes them out in sorted order. The SET header is added last when explicit is true.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * SET OF CertificateChoice2 (the certificates of a SignedData or an
 * OriginatorInfo).
 */
public class FirstTaggedType extends Asn1Type {

	public CertificateChoice2[] attributes;

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SET);

		List<CertificateChoice2> list = new LinkedList<CertificateChoice2>();
		ElementIterator iter = new ElementIterator(decoder, length);
		while (!iter.atEnd()) {
			CertificateChoice2 element = new CertificateChoice2();
			element.decode(decoder, true, 0);
			list.add(element);
		}
		attributes = new CertificateChoice2[list.size()];
		list.toArray(attributes);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		int length = 0;

		// the elements are written in the sorted order of their encodings
		EncodeBuffer temp = new DefaultEncodeBuffer();
		OctetString[] encoded = new OctetString[attributes.length];
		for (int i = attributes.length - 1; i >= 0; i--) {
			// The total length is summed from the scratch encodings, which are later copied out
			// unchanged.
			length += attributes[i].encode(temp, true);
			encoded[i] = new OctetString(temp.toByteArray());
			// Rewinding after each element makes every OctetString hold one element's encoding
			// only.
			temp.rewind();
		}
		// Only the encoded array is reordered; attributes keeps its own order.
		Arrays.sort(encoded);
		// Walking the sorted array backwards puts the first sorted encoding first in the output;
		// false writes only the stored bytes, which already carry each element's own header.
		for (int i = attributes.length - 1; i >= 0; i--)
			encoded[i].encode(encoder, false);

		if (explicit)
			length += encoder.writeHeader(Tag.SET, length);
		return length;
	}

	public FirstTaggedType() {
		attributes = null;
	}
}
