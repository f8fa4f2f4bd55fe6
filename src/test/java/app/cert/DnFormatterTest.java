/*
 * Builds a five-attribute X.500 name with Bouncy Castle and DER-encodes it. The encoding is
 * decoded into NameChoice, and the test checks the text DnFormatter makes from it.
 */
package app.cert;

import static org.junit.Assert.assertEquals;

import app.asn1.model.NameChoice;
import app.asn1.real.BerDecoder;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.junit.Test;

public class DnFormatterTest {

	@Test
	public void formatsSubjectAttributes() throws Exception {
		X500NameBuilder builder = new X500NameBuilder(BCStyle.INSTANCE);
		builder.addRDN(BCStyle.C, new DERPrintableString("KR"));
		builder.addRDN(BCStyle.O, new DERPrintableString("Example Org"));
		builder.addRDN(BCStyle.OU, new DERPrintableString("Time Stamping"));
		builder.addRDN(BCStyle.CN, new DERPrintableString("Example TSA"));
		builder.addRDN(BCStyle.EmailAddress, new DERIA5String("tsa@example.org"));
		NameChoice name = new NameChoice();
		name.decode(new BerDecoder(builder.build().getEncoded(ASN1Encoding.DER)));

		// Attributes come out in RDN order, joined by ';', with the email attribute written as E.
		assertEquals("C=KR;O=Example Org;OU=Time Stamping;CN=Example TSA;E=tsa@example.org",
			DnFormatter.toDistinguishedName(name));
	}
}
