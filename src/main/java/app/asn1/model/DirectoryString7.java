package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.BmpString;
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

	public String getChoiceName(){
		switch(choiceId){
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
		setElement(UTF8_STRING, p_utf8String);
	}

	public void setPrintableString(PrintableString p_printableString) {
		setElement(PRINTABLE_STRING, p_printableString);
	}

	public void setTeletexString(TeletexString p_teletexString) {
		setElement(TELETEX_STRING, p_teletexString);
	}

	public void setUniversalString(UniversalString p_universalString) {
		setElement(UNIVERSAL_STRING, p_universalString);
	}

	public void setBmpString(BmpString p_bmpString) {
		setElement(BMP_STRING, p_bmpString);
	}


	public void decode(BerDecoder p_bd , boolean expl , int lvec) throws ASN1Exception , IOException {

		int llen = lvec; // length of content
		Tag vtag = new Tag();

		// remember the position so the chosen string can re-read its own header
		p_bd.mark(8);
		lvec = p_bd.readHeader(vtag);

		if (vtag.matches ( (short)0,(short)0,12)){

			p_bd.reset();
			setElement( UTF8_STRING , new UTF8String());
			 element.decode( p_bd , true , lvec);
			if ((( UTF8String)getElement()).length() < 1 || ((( UTF8String)getElement()).length() > 40))
				throw new IndexException(p_bd, "utf8String.getLength()", ((UTF8String)getElement()).length());
			return;
		}

		if (vtag.matches ( (short)0,(short)0,19)){

			p_bd.reset();
			setElement( PRINTABLE_STRING , new PrintableString());
			 element.decode( p_bd , true , lvec);
			if ((( PrintableString)getElement()).length() < 1 || ((( PrintableString)getElement()).length() > 40))
				throw new IndexException(p_bd, "printableString.getLength()", ((PrintableString)getElement()).length());
			return;
		}

		if (vtag.matches ( (short)0,(short)0,20)){

			p_bd.reset();
			setElement( TELETEX_STRING , new TeletexString());
			 element.decode( p_bd , true , lvec);
			if ((( TeletexString)getElement()).length() < 1 || ((( TeletexString)getElement()).length() > 40))
				throw new IndexException(p_bd, "teletexString.getLength()", ((TeletexString)getElement()).length());
			return;
		}

		if (vtag.matches ( (short)0,(short)0,28)){

			p_bd.reset();
			setElement( UNIVERSAL_STRING , new UniversalString());
			 element.decode( p_bd , true , lvec);
			if ((( UniversalString)getElement()).length() < 1 || ((( UniversalString)getElement()).length() > 40))
				throw new IndexException(p_bd, "universalString.getLength()", ((UniversalString)getElement()).length());
			return;
		}

		if (vtag.matches ( (short)0,(short)0,30)){

			p_bd.reset();
			setElement( BMP_STRING , new BmpString());
			 element.decode( p_bd , true , lvec);
			if ((( BmpString)getElement()).length() < 1 || ((( BmpString)getElement()).length() > 40))
				throw new IndexException(p_bd, "bmpString.getLength()", ((BmpString)getElement()).length());
			return;
		}

		throw new ChoiceException( p_bd, vtag);
	}


	public int encode(EncodeBuffer p_be , boolean impl) throws ASN1Exception {
		int llen = 0;
		switch(choiceId) {

			case UTF8_STRING:
			{
				if ((( UTF8String)getElement()).length() < 1 || ((( UTF8String)getElement()).length() > 40))
					throw new IndexException(p_be, "utf8String.getLength()", ((UTF8String)getElement()).length());
				int llen_1 = ((UTF8String)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			case PRINTABLE_STRING:
			{
				if ((( PrintableString)getElement()).length() < 1 || ((( PrintableString)getElement()).length() > 40))
					throw new IndexException(p_be, "printableString.getLength()", ((PrintableString)getElement()).length());
				int llen_1 = ((PrintableString)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			case TELETEX_STRING:
			{
				if ((( TeletexString)getElement()).length() < 1 || ((( TeletexString)getElement()).length() > 40))
					throw new IndexException(p_be, "teletexString.getLength()", ((TeletexString)getElement()).length());
				int llen_1 = ((TeletexString)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			case UNIVERSAL_STRING:
			{
				if ((( UniversalString)getElement()).length() < 1 || ((( UniversalString)getElement()).length() > 40))
					throw new IndexException(p_be, "universalString.getLength()", ((UniversalString)getElement()).length());
				int llen_1 = ((UniversalString)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			case BMP_STRING:
			{
				if ((( BmpString)getElement()).length() < 1 || ((( BmpString)getElement()).length() > 40))
					throw new IndexException(p_be, "bmpString.getLength()", ((BmpString)getElement()).length());
				int llen_1 = ((BmpString)getElement()).encode( p_be, true);
				llen += llen_1;
			}
			break;

			default:
				throw new ChoiceException();
		}

		return llen;
	}

}
