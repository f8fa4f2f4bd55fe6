/*
 * Holds a NumericString number and an optional NumericString subAddress as a SEQUENCE whose
 * members are wrapped in context-specific constructed tags [0] and [1]. Decoding requires [0] and
 * accepts [1] only after it. Both directions enforce a number length of 1 to 15 and a sub-address
 * length of 1 to 40.
 */
package app.asn1.model;

import java.io.IOException;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.DecodeError;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IndexException;
import app.asn1.real.NumericString;
import app.asn1.real.Tag;

/**
 * ASN.1 SEQUENCE: NumberAndSubAddress
 * Number-Sub-Address pair
 */
public class NumberAndSubAddress extends Asn1Type {

	public NumericString number;
	public NumericString subAddress;


	public NumberAndSubAddress() {
	}

	public NumberAndSubAddress(NumericString number, NumericString subAddress) {
		this.number = number;
		this.subAddress = subAddress;
	}

	/**
	 * Leaves subAddress null, so encode writes only the [0] member.
	 */
	public NumberAndSubAddress(NumericString number) {
		this.number = number;
	}

	public NumberAndSubAddress(String number, String subAddress) {
		this.number = new NumericString(number);
		this.subAddress = new NumericString(subAddress);
	}

	public NumberAndSubAddress(String number) {
		this.number = new NumericString(number);
	}

	public void reset() {
		number = null;
		subAddress = null;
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
			number = new NumericString();
			number.decode(d, true, l.value);
			// A number of length 16 is decoded in full and then fails this check with
			// IndexException.
			if (number.getLength() < 1 || number.getLength() > 15) {
				throw new IndexException(d, "number.getLength()",
							 number.getLength());
			}

			// Nested inside the [0] branch, so [1] is looked for only once the number has been
			// read.
			if (elIter.matchTag((short) 128, (short) 32, 1, l, true)) {
				subAddress = new NumericString();
				subAddress.decode(d, true, l.value);
				if (subAddress.getLength() < 1 || subAddress.getLength() > 40) {
					throw new IndexException(d, "sub_address.getLength()",
								 subAddress.getLength());
				}
			}

		} else  {
			// Reached when the first element is not [0], so a sequence holding only [1], or
			// holding nothing, is rejected.
			throw new DecodeError(d);
		}

	}

	/**
	 * Precondition: number must be set, because it is read without a null check; subAddress may be
	 * null.
	 */
	public int encode(EncodeBuffer e, boolean expl)
		throws ASN1Exception {

		int xLen = 0;

		/*
		* sub_address
		*/
		if (subAddress != null) {
			// Checked before writing; for example, a sub-address of length 41 throws before any
			// [1] bytes are produced.
			if (subAddress.getLength() < 1 || subAddress.getLength() > 40) {
				throw new IndexException(e, "sub_address.getLength()",
							 subAddress.getLength());
			}
			int elLen = subAddress.encode(e, true);
			xLen += elLen;
			xLen += e.writeHeader((short) 128, (short) 32, 1, elLen);

		}

		/*
		* number
		*/
		if (number.getLength() < 1 || number.getLength() > 15) {
			throw new IndexException(e, "number.getLength()",
						 number.getLength());
		}
		int elLen = number.encode(e, true);
		xLen += elLen;
		xLen += e.writeHeader((short) 128, (short) 32, 0, elLen);

		if (expl) {
			xLen += e.writeHeader(Tag.SEQUENCE, xLen);
		}

		return xLen;
	}

}
