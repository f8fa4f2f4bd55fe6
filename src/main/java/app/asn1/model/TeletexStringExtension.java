/*
 * Holds a SET of up to two members, an ExtensionList2 read from a universal SEQUENCE and a
 * TeletexString, which may arrive in either order. decode peeks at each member's header, rewinds,
 * and lets the matching type read the member. A second occurrence of either tag raises
 * DuplicateComponentException, and any other tag raises NotInSetException. Both directions limit
 * the teletex string to a length of 1 to 180.
 */
package app.asn1.model;

import java.io.IOException;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.DuplicateComponentException;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IndexException;
import app.asn1.real.NotInSetException;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;

/**
 * ASN.1 SET: TeletexStringExtension
 * SET with optional extension (universal SEQUENCE) and optional teletex_string
 */
public class TeletexStringExtension extends Asn1Type {

	public ExtensionList2 extension; // OPTIONAL
	/**
	 * May be null: decode leaves it null when its tag is absent, and encode then skips it.
	 */
	public TeletexString teletexString;


	public TeletexStringExtension() {
	}

	public TeletexStringExtension(ExtensionList2 extension, TeletexString teletexString) {
		this.extension = extension;
		this.teletexString = teletexString;
	}

	public TeletexStringExtension(ExtensionList2 extension, String teletexString) {
		this.extension = extension;
		this.teletexString = new TeletexString(teletexString);
	}

	public void reset() {
		extension = null;
		teletexString = null;
	}

	public void decode(BerDecoder d, boolean expl, int len)
		throws ASN1Exception, IOException {

		int tryLen = len;
		if (expl) {
			tryLen = readTagLength(d, Tag.SET);
		}
		reset();
		ElementIterator elIter = new ElementIterator(d, tryLen);
		Tag cTag = new Tag();
		int cLen;

		// Loops until the SET content is used up; because each branch tests its own field, members
		// are accepted in any order.
		while (!elIter.atEnd()) {
			d.markInput(8);
			cLen = d.readHeader(cTag);
			// universal constructed tag 16 (SEQUENCE)
			if (cTag.matches((short) 0, (short) 32, 16)) {
				// A null field marks the first occurrence of its tag, and reset above guarantees
				// that both fields start out null.
				if (extension == null) {
					d.rewindInput();
					extension = new ExtensionList2();
					extension.decode(d, true, cLen);
				} else {
					throw new DuplicateComponentException(d, cTag);
				}
			// universal primitive tag 20 (TeletexString)
			} else if (cTag.matches((short) 0, (short) 0, 20)) {
				if (teletexString != null) {
					throw new DuplicateComponentException(d, cTag);
				}
				d.rewindInput();
				teletexString = new TeletexString();
				teletexString.decode(d, true, cLen);
				// Checked after decoding, so a value of length 181 is read in full and then
				// rejected.
				if (teletexString.getLength() < 1 || teletexString.getLength() > 180) {
					throw new IndexException(d, "teletex_string.getLength()",
								 teletexString.getLength());
				}
			} else {
				throw new NotInSetException(d, cTag);
			}
		}

	}

	public int encode(EncodeBuffer e, boolean expl)
		throws ASN1Exception {

		int xLen = 0;

		/*
		* teletex_string
		*/
		if (teletexString != null) {
			// Checked before writing, so an over-long value stops encode before its bytes reach
			// the buffer.
			if (teletexString.getLength() < 1 || teletexString.getLength() > 180) {
				throw new IndexException(e, "teletex_string.getLength()",
							 teletexString.getLength());
			}
			xLen += teletexString.encode(e, true);
		}

		/*
		* extension
		*/
		if (extension != null) {
			xLen += extension.encode(e, true);
		}

		if (expl) {
			xLen += e.writeHeader(Tag.SET, xLen);
		}

		return xLen;
	}

}
