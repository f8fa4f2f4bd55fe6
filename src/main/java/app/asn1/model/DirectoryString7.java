/*
 * CHOICE of five string types, each limited to a getLength value of 1 to 40. Decoding marks the
 * input and reads one header, then selects the string type from its universal primitive tag: 12
 * UTF8String, 19 PrintableString, 20 TeletexString, 28 UniversalString or 30 BMPString. It rewinds
 * so the string reads its own header again, and checks the length after that decode. Encoding runs
 * the same length check for the alternative named by choiceIndex before writing it with its own
 * universal tag.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.BMPString;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IndexException;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UniversalString;
import app.asn1.real.UTF8String;
import java.io.IOException;

public class DirectoryString7
extends ChoiceBase {

	public static final byte UTF8_STRING = 1;
	public static final byte PRINTABLE_STRING = 2;
	public static final byte TELETEX_STRING = 3;
	public static final byte UNIVERSAL_STRING = 4;
	public static final byte BMP_STRING = 5;

	/**
	 * Maps choiceIndex to the alternative's name; any value outside 1 to 5 gives "UNDEFINED".
	 */
	public String typeName(){
		switch(choiceIndex){
			case UTF8_STRING:
				return "utf8String";
			case PRINTABLE_STRING:
				return "printableString";
			case TELETEX_STRING:
				return "teletexString";
			case UNIVERSAL_STRING:
				return "universalString";
			case BMP_STRING:
				return "bmpString";
			default:
				return "UNDEFINED";
		}
	}


	public void setUtf8String(UTF8String p_utf8String) {
		setChoice(UTF8_STRING, p_utf8String);
	}

	public void setPrintableString(PrintableString p_printableString) {
		setChoice(PRINTABLE_STRING, p_printableString);
	}

	public void setTeletexString(TeletexString p_teletexString) {
		setChoice(TELETEX_STRING, p_teletexString);
	}

	public void setUniversalString(UniversalString p_universalString) {
		setChoice(UNIVERSAL_STRING, p_universalString);
	}

	public void setBmpString(BMPString p_bmpString) {
		setChoice(BMP_STRING, p_bmpString);
	}


	public void decode(BerDecoder p_bd , boolean expl , int lvec) throws ASN1Exception , IOException {

		int llen = lvec; // length of content
		Tag vtag = new Tag();

		// remember the position so the chosen string can re-read its own header
		p_bd.markInput(8);
		// This header is read only to inspect the tag, because every branch below rewinds before
		// the element is decoded.
		lvec = p_bd.readHeader(vtag);

		if (vtag.matches ( (short)0,(short)0,12)){

			p_bd.rewindInput();
			setChoice( UTF8_STRING , new UTF8String());
			 element.decode( p_bd , true , lvec);
			// The check comes after decoding, so a value of length 41 is fully read and set as the
			// choice before it is rejected; length 0 is rejected too. Each branch below repeats
			// this check for its own type.
			if ((( UTF8String)getElement()).getLength() < 1 || ((( UTF8String)getElement()).getLength() > 40))
				throw new IndexException(p_bd, "utf8String.getLength()", ((UTF8String)getElement()).getLength());
			return;
		}

		if (vtag.matches ( (short)0,(short)0,19)){

			p_bd.rewindInput();
			setChoice( PRINTABLE_STRING , new PrintableString());
			 element.decode( p_bd , true , lvec);
			if ((( PrintableString)getElement()).getLength() < 1 || ((( PrintableString)getElement()).getLength() > 40))
				throw new IndexException(p_bd, "printableString.getLength()", ((PrintableString)getElement()).getLength());
			return;
		}

		if (vtag.matches ( (short)0,(short)0,20)){

			p_bd.rewindInput();
			setChoice( TELETEX_STRING , new TeletexString());
			 element.decode( p_bd , true , lvec);
			if ((( TeletexString)getElement()).getLength() < 1 || ((( TeletexString)getElement()).getLength() > 40))
				throw new IndexException(p_bd, "teletexString.getLength()", ((TeletexString)getElement()).getLength());
			return;
		}

		if (vtag.matches ( (short)0,(short)0,28)){

			p_bd.rewindInput();
			setChoice( UNIVERSAL_STRING , new UniversalString());
			 element.decode( p_bd , true , lvec);
			if ((( UniversalString)getElement()).getLength() < 1 || ((( UniversalString)getElement()).getLength() > 40))
				throw new IndexException(p_bd, "universalString.getLength()", ((UniversalString)getElement()).getLength());
			return;
		}

		if (vtag.matches ( (short)0,(short)0,30)){

			p_bd.rewindInput();
			setChoice( BMP_STRING , new BMPString());
			 element.decode( p_bd , true , lvec);
			if ((( BMPString)getElement()).getLength() < 1 || ((( BMPString)getElement()).getLength() > 40))
				throw new IndexException(p_bd, "bmpString.getLength()", ((BMPString)getElement()).getLength());
			return;
		}

		// Only the five primitive string tags match, so the constructed form of a string, or any
		// other tag, gives ChoiceException.
		throw new ChoiceException( p_bd, vtag);
	}


	public int encode(EncodeBuffer p_be , boolean impl) throws ASN1Exception {
		int llen = 0;
		switch(choiceIndex) {

			case UTF8_STRING:
			{
				// The check runs before encoding, so an out-of-range value writes nothing for this
				// alternative: length 40 passes and 41 throws IndexException. Each case below
				// repeats it for its own type.
				if ((( UTF8String)getElement()).getLength() < 1 || ((( UTF8String)getElement()).getLength() > 40))
					throw new IndexException(p_be, "utf8String.getLength()", ((UTF8String)getElement()).getLength());
				// Encoded with its own universal tag because this CHOICE adds no tag of its own,
				// so llen is just that element's full encoded length.
				int llen_1 = ((UTF8String)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			case PRINTABLE_STRING:
			{
				if ((( PrintableString)getElement()).getLength() < 1 || ((( PrintableString)getElement()).getLength() > 40))
					throw new IndexException(p_be, "printableString.getLength()", ((PrintableString)getElement()).getLength());
				int llen_1 = ((PrintableString)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			case TELETEX_STRING:
			{
				if ((( TeletexString)getElement()).getLength() < 1 || ((( TeletexString)getElement()).getLength() > 40))
					throw new IndexException(p_be, "teletexString.getLength()", ((TeletexString)getElement()).getLength());
				int llen_1 = ((TeletexString)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			case UNIVERSAL_STRING:
			{
				if ((( UniversalString)getElement()).getLength() < 1 || ((( UniversalString)getElement()).getLength() > 40))
					throw new IndexException(p_be, "universalString.getLength()", ((UniversalString)getElement()).getLength());
				int llen_1 = ((UniversalString)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			case BMP_STRING:
			{
				if ((( BMPString)getElement()).getLength() < 1 || ((( BMPString)getElement()).getLength() > 40))
					throw new IndexException(p_be, "bmpString.getLength()", ((BMPString)getElement()).getLength());
				int llen_1 = ((BMPString)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			default:
				// Reached when no alternative has been set, or choiceIndex holds a value outside 1
				// to 5.
				throw new ChoiceException();
		}

		return llen;
	}

}
