/*
 * Builds attribute certificates in memory with Bouncy Castle and passes their DER encoding to
 * CertificateInfo. The first test checks that the nested value of the policy attribute is read
 * back as one policy OID. The second checks that a DSA signature stored as two raw 20-octet halves
 * verifies against a signer certificate. Both tests use the info helper, which fixes the holder,
 * issuer, algorithm, serial and validity and adds only the one attribute under test.
 */
package app.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Date;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.AttCertIssuer;
import org.bouncycastle.asn1.x509.Attribute;
import org.bouncycastle.asn1.x509.AttributeCertificate;
import org.bouncycastle.asn1.x509.AttributeCertificateInfo;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.Holder;
import org.bouncycastle.asn1.x509.V2AttributeCertificateInfoGenerator;
import org.bouncycastle.asn1.x509.V2Form;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.BigIntegers;
import org.junit.Test;

/**
 * Time attribute certificates read and verified by CertificateInfo.
 */
public class CertificateInfoTest {

	@Test
	public void policyAttributeValuesAreReadAsSet() throws Exception {
		// the private policy attribute: its values are a SET OF { SEQUENCE OF policy OID }
		Attribute policy = new Attribute(new ASN1ObjectIdentifier("1.3.6.1.4.1.601.10.4.2"),
			new DERSet(new DERSequence(new DERSequence(new ASN1ObjectIdentifier("1.2.3.4")))));
		AttributeCertificateInfo info = info(policy);

		// No test here calls verify, so the 40 zero octets only fill the signature field that
		// AttributeCertificate requires.
		CertificateInfo certificate = new CertificateInfo(new AttributeCertificate(info,
			info.getSignature(), new DERBitString(new byte[40])).getEncoded(ASN1Encoding.DER));
		// getPolicyId has to reach through the SET and both SEQUENCEs to get the single OID inside
		// them.
		assertEquals("1.2.3.4", certificate.getPolicyId().toString());
	}

	@Test
	public void concatenatedDsaSignatureWithShortIntegerVerifies() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
		// With a 1024-bit DSA key the group order is 160 bits, so r and s each fit in 20 octets,
		// which matches the 40-octet layout built below.
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		X500Name name = new X500Name("CN=DSA TSA");
		// A self-signed certificate that is valid for one day (86400000 ms) from now and carries
		// the DSA public key; verify takes it as the signer.
		X509Certificate signer = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
			name, BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L), name, keys.getPublic())
			.build(new JcaContentSignerBuilder("SHA1withDSA").build(keys.getPrivate())));
		AttributeCertificateInfo info = info(new Attribute(new ASN1ObjectIdentifier("1.2.3.5"), new DERSet(new ASN1Integer(1))));

		// r || s, 20 octets each, where r is short enough that its DER form drops the first octet
		BigInteger r, s;
		// The JCA returns the signature as a DER SEQUENCE of two INTEGERs. The loop signs again
		// until r has at most 151 bits, so its padded 20-octet form begins with a zero octet. Such
		// an r is rare, so the loop can run many times.
		do {
			Signature dsa = Signature.getInstance("SHA1withDSA");
			dsa.initSign(keys.getPrivate());
			dsa.update(info.getEncoded(ASN1Encoding.DER));
			ASN1Sequence rs = ASN1Sequence.getInstance(dsa.sign());
			r = ASN1Integer.getInstance(rs.getObjectAt(0)).getValue();
			s = ASN1Integer.getInstance(rs.getObjectAt(1)).getValue();
		} while (r.bitLength() > 151);
		// asUnsignedByteArray left-pads each value with zeros to exactly 20 octets, so verify must
		// rebuild the DER INTEGERs from these raw halves itself.
		byte[] signature = new byte[40];
		System.arraycopy(BigIntegers.asUnsignedByteArray(20, r), 0, signature, 0, 20);
		System.arraycopy(BigIntegers.asUnsignedByteArray(20, s), 0, signature, 20, 20);

		CertificateInfo certificate = new CertificateInfo(new AttributeCertificate(info,
			info.getSignature(), new DERBitString(signature)).getEncoded(ASN1Encoding.DER));
		assertTrue(certificate.verify(signer));
	}

	private static AttributeCertificateInfo info(Attribute attribute) {
		V2AttributeCertificateInfoGenerator generator = new V2AttributeCertificateInfoGenerator();
		GeneralNames tsa = new GeneralNames(new GeneralName(new X500Name("CN=DSA TSA")));
		generator.setHolder(new Holder(tsa));
		generator.setIssuer(new AttCertIssuer(new V2Form(tsa)));
		generator.setSignature(new AlgorithmIdentifier(X9ObjectIdentifiers.id_dsa_with_sha1));
		generator.setSerialNumber(new ASN1Integer(7));
		generator.setStartDate(new ASN1GeneralizedTime(new Date(0)));
		generator.setEndDate(new ASN1GeneralizedTime(new Date(4102444800000L)));
		generator.addAttribute(attribute);
		return generator.generateAttributeCertificateInfo();
	}
}
