/*
 * CHOICE among five alternatives, each identified by a choiceIndex constant from 1 to 5 and stored
 * through setChoice. Decoding reads one header and picks the alternative from its tag: a universal
 * constructed SEQUENCE selects certificate, and context tags [0] to [3] select the other four.
 * Encoding switches on choiceIndex and writes the matching tag, so a decoded value keeps the same
 * tag when it is encoded again.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

public class CertificateChoice2
extends ChoiceBase {

	public static final byte CERTIFICATE = 1;
	public static final byte EXTENDED_CERTIFICATE = 2;
	public static final byte V1_ATTR_CERT = 3;
	public static final byte V2_ATTR_CERT = 4;
	public static final byte OTHER = 5;

	/**
	 * Returns the name for the current choiceIndex, or "UNDEFINED" when no known alternative is
	 * set.
	 */
	public String typeName(){
		switch(choiceIndex){
			case CERTIFICATE:
				return "certificate";
			case EXTENDED_CERTIFICATE:
				return "extendedCertificate";
			case V1_ATTR_CERT:
				return "v1AttrCert";
			case V2_ATTR_CERT:
				return "v2AttrCert";
			case OTHER:
				return "other";
			default:
				return "UNDEFINED";
		}
	}


	public void setCertificate(TripleSequence2 p_certificate) {
		setChoice(CERTIFICATE, p_certificate);
	}

	public void setExtendedCertificate(TripleSequence4 p_extendedCertificate) {
		setChoice(EXTENDED_CERTIFICATE, p_extendedCertificate);
	}

	/**
	 * The v1 and v2 alternatives both hold a BoundSequence, so only the chosen index and its tag,
	 * [1] or [2], tell them apart.
	 */
	public void setV1AttrCert(BoundSequence p_v1AttrCert) {
		setChoice(V1_ATTR_CERT, p_v1AttrCert);
	}

	public void setV2AttrCert(BoundSequence p_v2AttrCert) {
		setChoice(V2_ATTR_CERT, p_v2AttrCert);
	}

	public void setOther(AlgorithmIdentifier p_other) {
		setChoice(OTHER, p_other);
	}


	public void decode(BerDecoder p_bd , boolean expl , int lvec) throws ASN1Exception , IOException {

		int llen = lvec; // length of content
		Tag vtag = new Tag();

		// remember the position so a universally tagged alternative can re-read its own header
		p_bd.markInput(8);
		lvec = p_bd.readHeader(vtag);

		// Universal constructed tag 16 is SEQUENCE. The input is rewound to the mark so that
		// TripleSequence2 reads its own header, which is why it decodes with true.
		if (vtag.matches ( (short)0,(short)32,16)){

			p_bd.rewindInput();
			setChoice( CERTIFICATE , new TripleSequence2());
			 element.decode( p_bd , true , lvec);
			return;
		}

		// Context tag [0] replaces the element's own tag, so the header just read stays consumed
		// and the element decodes only lvec bytes of content.
		if (vtag.matches ( (short)128,(short)32, 0)){

			setChoice( EXTENDED_CERTIFICATE , new TripleSequence4());
			 element.decode( p_bd , false , lvec);
			return;
		}

		if (vtag.matches ( (short)128,(short)32, 1)){

			setChoice( V1_ATTR_CERT , new BoundSequence());
			 element.decode( p_bd , false , lvec);
			return;
		}

		if (vtag.matches ( (short)128,(short)32, 2)){

			setChoice( V2_ATTR_CERT , new BoundSequence());
			 element.decode( p_bd , false , lvec);
			return;
		}

		if (vtag.matches ( (short)128,(short)32, 3)){

			setChoice( OTHER , new AlgorithmIdentifier());
			 element.decode( p_bd , false , lvec);
			return;
		}

		// Any other tag, including a universal tag other than SEQUENCE, ends in ChoiceException.
		throw new ChoiceException( p_bd, vtag);
	}


	public int encode(EncodeBuffer p_be , boolean impl) throws ASN1Exception {
		int llen = 0;
		switch(choiceIndex) {

			case CERTIFICATE:
			{
				// The certificate keeps its own SEQUENCE header and gets no extra tag. The other
				// cases encode only their content and wrap it in their context tag: for example,
				// 20 content bytes under [1] give 20 plus the size of the [1] header.
				int llen_1 = ((TripleSequence2)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			case EXTENDED_CERTIFICATE:
			{
				int llen_1 = ((TripleSequence4)getElement()).encode( p_be, false);
				llen += llen_1;
				llen += p_be.writeHeader((short)128, (short)32, 0,llen_1);
			}
			break;

			case V1_ATTR_CERT:
			{
				int llen_1 = ((BoundSequence)getElement()).encode( p_be, false);
				llen += llen_1;
				llen += p_be.writeHeader((short)128, (short)32, 1,llen_1);
			}
			break;

			case V2_ATTR_CERT:
			{
				int llen_1 = ((BoundSequence)getElement()).encode( p_be, false);
				llen += llen_1;
				llen += p_be.writeHeader((short)128, (short)32, 2,llen_1);
			}
			break;

			case OTHER:
			{
				int llen_1 = ((AlgorithmIdentifier)getElement()).encode( p_be, false);
				llen += llen_1;
				llen += p_be.writeHeader((short)128, (short)32, 3,llen_1);
			}
			break;

			default:
				// Reached when choiceIndex is none of 1 to 5, for example before any setter or
				// decode has run.
				throw new ChoiceException();
		}

		return llen;
	}

}
