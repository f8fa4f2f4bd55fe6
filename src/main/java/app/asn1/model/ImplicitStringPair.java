/*
 * Encodes and decodes a SEQUENCE of two optional GeneralizedTime values, each wrapped in a
 * context-specific constructed tag: [0] for first and [1] for second. decode clears both fields
 * and then tests for [0] before [1], so on input they are taken in that order; encode handles them
 * in reverse, writing each inner value before its [n] header.
 */
package app.asn1.model;

import java.io.IOException;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.GeneralizedTime;
import app.asn1.real.Tag;

/**
 * ASN.1 SEQUENCE: ImplicitStringPair
 * Two optional members tagged [0] and [1]
 */
public class ImplicitStringPair extends Asn1Type {

	public GeneralizedTime first;
	public GeneralizedTime second;


	public ImplicitStringPair() {
	}

	public ImplicitStringPair(GeneralizedTime first, GeneralizedTime second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Both strings are converted, so this form always sets both members.
	 */
	public ImplicitStringPair(String first, String second) {
		this.first = new GeneralizedTime(first);
		this.second = new GeneralizedTime(second);
	}

	public void reset() {
		first = null;
		second = null;
	}

	public void decode(BerDecoder d, boolean expl, int len)
		throws ASN1Exception, IOException {

		int tryLen = len;
		if (expl) {
			tryLen = readTagLength(d, Tag.SEQUENCE);
		}
		reset();
		ElementIterator elIter = new ElementIterator(d, tryLen);
		BerLength l = new BerLength();

		// context-specific (128), constructed (32) tags [0] and [1]
		if (elIter.matchTag((short) 128, (short) 32, 0, l, true)) {
			first = new GeneralizedTime(true);
			// The inner value is decoded with its own tag inside the constructed [0] wrapper;
			// l.value is the wrapper's content length taken from matchTag.
			first.decode(d, true, l.value);
		}
		if (elIter.matchTag((short) 128, (short) 32, 1, l, true)) {
			second = new GeneralizedTime(true);
			second.decode(d, true, l.value);
		}

	}

	public int encode(EncodeBuffer e, boolean expl)
		throws ASN1Exception {

		int xLen = 0;

		/*
		* second
		*/
		if (second != null) {
			int elLen = second.encode(e, true);
			xLen += elLen;
			// elLen, the size of the inner encoding, becomes the length in the [1] header, and the
			// header's own bytes are added to xLen as well.
			xLen += e.writeHeader((short) 128, (short) 32, 1, elLen);

		}

		/*
		* first
		*/
		if (first != null) {
			int elLen = first.encode(e, true);
			xLen += elLen;
			xLen += e.writeHeader((short) 128, (short) 32, 0, elLen);

		}

		if (expl) {
			xLen += e.writeHeader(Tag.SEQUENCE, xLen);
		}

		return xLen;
	}

}
