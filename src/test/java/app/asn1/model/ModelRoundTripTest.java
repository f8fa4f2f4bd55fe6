/*
 * Round-trips DER from Bouncy Castle and from one TSA, started once per class, through the
 * app.asn1.model classes. Each input is decoded and re-encoded, and the two byte arrays must
 * match. Field values are then compared with the data that produced them. The inputs are a TSA
 * certificate, a CRL signed with the CA key, a time-stamp request, a granted and a rejected
 * response posted over HTTP, and an X.500 name with a multi-valued RDN.
 */
package app.asn1.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.EncodeBuffer;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509CRLHolder;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.tsa.StandInTsa;

/**
 * Decodes DER made by Bouncy Castle and the stand-in TSA through the model classes the library uses, and
 * encodes it again byte for byte.
 */
public class ModelRoundTripTest {

	/**
	 * Object identifiers are kept as int arcs, so they can be compared with the decoded components
	 * arrays by assertArrayEquals.
	 */
	private static final int[] EXTENDED_KEY_USAGE = {2, 5, 29, 37};
	private static final int[] SIGNED_DATA = {1, 2, 840, 113549, 1, 7, 2};
	private static final int[] TST_INFO = {1, 2, 840, 113549, 1, 9, 16, 1, 4};
	private static final int[] SIGNING_CERTIFICATE = {1, 2, 840, 113549, 1, 9, 16, 2, 12};
	private static final int[] SHA256_WITH_RSA = {1, 2, 840, 113549, 1, 1, 11};

	private static StandInTsa tsa;

	@BeforeClass
	public static void startTsa() throws Exception {
		tsa = StandInTsa.start(0, -1);
	}

	@AfterClass
	public static void stopTsa() {
		tsa.stop();
	}

	@Test
	public void certificate() throws Exception {
		X509Certificate tsaCertificate = tsa.getTsaCertificate();
		byte[] der = tsaCertificate.getEncoded();
		TripleSequence2 certificate = roundTrip(new TripleSequence2(), der);

		RecordSequence tbs = certificate.firstPart;
		// X.509 encodes version 3 as the integer 2. The serial is read as unsigned so that a
		// leading zero byte cannot make it negative.
		assertEquals(2, tbs.optionalHeader.value);
		assertEquals(tsaCertificate.getSerialNumber(), new BigInteger(1, tbs.flagBits.bytes));
		assertArrayEquals(SHA256_WITH_RSA, certificate.secondPart.headSequence.components);
		assertArrayEquals(tsaCertificate.getSignature(), certificate.thirdPart.bytes);
		// Index 1 assumes the extended key usage is the second extension of the TSA certificate.
		ElementItem eku = tbs.optionalTag3Field.elements[1];
		assertArrayEquals(EXTENDED_KEY_USAGE, eku.extnId.components);
		assertTrue(eku.critical.value);
		// Re-encoding countryField must yield exactly the public key's getEncoded bytes.
		assertArrayEquals(tsaCertificate.getPublicKey().getEncoded(), encode(tbs.countryField));
	}

	@Test
	public void crl() throws Exception {
		BigInteger revoked = tsa.getTsaCertificate().getSerialNumber();
		Date now = new Date();
		X509v2CRLBuilder builder = new X509v2CRLBuilder(
			new JcaX509CertificateHolder(tsa.getCaCertificate()).getSubject(), now);
		// The next update is 86400000 ms, which is one day, after this update.
		builder.setNextUpdate(new Date(now.getTime() + 86400000L));
		builder.addCRLEntry(revoked, now, CRLReason.keyCompromise);
		builder.addExtension(Extension.cRLNumber, false, new CRLNumber(BigInteger.valueOf(7)));
		X509CRLHolder holder = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(tsa.getCaPrivateKey()));
		TripleTuple crl = roundTrip(new TripleTuple(), holder.getEncoded());

		TbsCertificate tbs = crl.firstPart;
		// A v2 CRL encodes its version as 1. The builder added exactly one revoked entry, the TSA
		// certificate's serial.
		assertEquals(1, tbs.version.value);
		assertEquals(1, tbs.subjectUniqueId.elements.length);
		ExtendedRecord entry = tbs.subjectUniqueId.elements[0];
		assertEquals(revoked, new BigInteger(1, entry.header.bytes));
		// The entry's first extension is the reason code from addCRLEntry, and the CRL's first
		// extension is the CRL number, added as non-critical.
		assertArrayEquals(new int[] {2, 5, 29, 21}, entry.trailer.elements[0].extnId.components);
		assertArrayEquals(new int[] {2, 5, 29, 20}, tbs.extensions.elements[0].extnId.components);
		assertFalse(tbs.extensions.elements[0].critical.value);
	}

	@Test
	public void timeStampRequest() throws Exception {
		// A nonce wider than 32 bits checks multi-byte INTEGER handling. It is read back as a
		// signed two's-complement value, which is right here because the nonce is positive.
		TimeStampRequest request = request(BigInteger.valueOf(0x1234567890L));
		CertificateBody2 req = roundTrip(new CertificateBody2(), request.getEncoded());

		assertEquals(1, req.version.value);
		assertArrayEquals(new int[] {2, 16, 840, 1, 101, 3, 4, 2, 1}, req.serialNumber.nestedPair.headSequence.components);
		assertArrayEquals(request.getMessageImprintDigest(), req.serialNumber.trailer.bytes);
		assertArrayEquals(new int[] {1, 2, 3, 4, 1}, req.issuer.components);
		assertEquals(BigInteger.valueOf(0x1234567890L), new BigInteger(req.subject.bytes));
		// request() sets certReq to true and adds one non-critical extension, so both must survive
		// decoding.
		assertTrue(req.flags.value);
		assertArrayEquals(new int[] {1, 2, 3, 4, 9}, req.extensions.elements[0].extnId.components);
	}

	@Test
	public void timeStampResponseWithToken() throws Exception {
		BigInteger nonce = BigInteger.valueOf(424242);
		byte[] der = post(request(nonce).getEncoded());
		SequenceOfTwo response = roundTrip(new SequenceOfTwo(), der);
		// Status 0 means granted. The response's second part is the token, a ContentInfo whose
		// type is SignedData.
		assertEquals(0, response.first.keyField.value);
		assertArrayEquals(SIGNED_DATA, response.second.keyPart.components);

		// the token's content is SignedData
		CertificateBody signedData = roundTrip(new CertificateBody(), response.second.tagPart.bytes);
		assertEquals(3, signedData.serialNumber.value);
		assertArrayEquals(TST_INFO, signedData.issuer.oid.components);
		CertificateChoice2 certificate = signedData.issuerUniqueId.attributes[0];
		// Because certReq was true, the first certificate must be the TSA certificate, byte for
		// byte.
		assertEquals(CertificateChoice2.CERTIFICATE, certificate.getChoiceTag());
		byte[] certificateDer = tsa.getTsaCertificate().getEncoded();
		assertArrayEquals(certificateDer, encode(certificate.getElement()));

		MultiFieldSequence signerInfo = signedData.extensions.elements[0];
		assertEquals(1, signerInfo.version.value);
		assertEquals(RecipientIdentifierChoice.ISSUER_AND_SERIAL_NUMBER_TAG, signerInfo.issuer.getChoiceTag());
		KeyAndParams sid = (KeyAndParams) signerInfo.issuer.getElement();
		assertEquals(tsa.getTsaCertificate().getSerialNumber(), new BigInteger(1, sid.params.bytes));
		assertArrayEquals(SHA256_WITH_RSA, signerInfo.validity.headSequence.components);
		// The loop keeps the last attribute whose type matches. If none matches,
		// signingCertificate stays null and the decode below fails the test with a
		// NullPointerException.
		Element2 signingCertificate = null;
		for (Element2 attribute : signerInfo.optionalA.elements) {
			if (Arrays.equals(SIGNING_CERTIFICATE, attribute.value.components)) {
				signingCertificate = attribute;
			}
		}
		// This is decoded only, not round-tripped. decode still requires all bytes to be consumed.
		SetOfElements4 values = decode(new SetOfElements4(), signingCertificate.extra.bytes);
		byte[] certHash = values.items[0].primary.items[0].requiredBytes.bytes;
		// The ESSCertID hash must be the SHA-1 digest of the TSA certificate's DER.
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(certificateDer), certHash);

		// the encapsulated content is TSTInfo
		TbsCertificateSet tstInfo = roundTrip(new TbsCertificateSet(), signedData.issuer.value.bytes);
		// The TSTInfo must carry version 1, the requested policy and the echoed nonce. Its time
		// text must end in Z, which is UTC.
		assertEquals(1, tstInfo.tbsVersion.value);
		assertArrayEquals(new int[] {1, 2, 3, 4, 1}, tstInfo.tbsSerial.components);
		assertEquals(nonce, new BigInteger(tstInfo.tbsPublicKey.bytes));
		assertEquals(1, tstInfo.tbsSubject.secondsField.value);
		assertTrue(tstInfo.tbsValidity.toString().endsWith("Z"));
	}

	@Test
	public void rejectedTimeStampResponseCarriesStatusText() throws Exception {
		TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
		// An unknown hash OID with a 20-byte digest makes the TSA reject the request. The test
		// expects status 2, a non-empty status text, failure bit 0 (badAlg in RFC 3161) and no
		// token.
		byte[] der = post(generator.generate(new ASN1ObjectIdentifier("1.2.3.4.5"), new byte[20]).getEncoded());
		SequenceOfTwo response = roundTrip(new SequenceOfTwo(), der);

		assertEquals(2, response.first.keyField.value);
		assertTrue(response.first.secondField.items[0].value.length() > 0);
		assertTrue(response.first.thirdField.isBitSet(0));
		assertNull(response.second);
	}

	@Test
	public void nameWithSeveralRdns() throws Exception {
		// OU=...+OU=... forms one RDN with two attributes, so the name has 4 RDNs, and the one at
		// index 2 has two elements.
		X500Name x500 = new X500Name("C=KR,O=Stand-in,OU=Time-stamping+OU=Testing,CN=Stand-in TSA");
		NameChoice name = roundTrip(new NameChoice(), x500.getEncoded(ASN1Encoding.DER));

		SequenceOfItems3 rdns = (SequenceOfItems3) name.getElement();
		assertEquals(4, rdns.items.length);
		assertEquals(2, rdns.items[2].elements.length);
		assertArrayEquals(new int[] {2, 5, 4, 6}, rdns.items[0].elements[0].value.components);
		assertArrayEquals(new int[] {2, 5, 4, 3}, rdns.items[3].elements[0].value.components);
		// The value bytes of the last RDN must equal the DER of the CN value.
		assertArrayEquals(x500.getRDNs()[3].getFirst().getValue().toASN1Primitive().getEncoded(),
			rdns.items[3].elements[0].extra.bytes);
	}

	/**
	 * Every granted request here has the same content: certReq on, the TSA's policy, one extension
	 * and a SHA-256 digest of a fixed text. Only the nonce varies.
	 */
	private static TimeStampRequest request(BigInteger nonce) throws Exception {
		TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
		generator.setCertReq(true);
		generator.setReqPolicy(new ASN1ObjectIdentifier(StandInTsa.POLICY));
		generator.addExtension(new ASN1ObjectIdentifier("1.2.3.4.9"), false, new DEROctetString(new byte[] {1}));
		byte[] digest = MessageDigest.getInstance("SHA-256").digest("model".getBytes("US-ASCII"));
		return generator.generate(TSPAlgorithms.SHA256, digest, nonce);
	}

	private static byte[] post(byte[] request) throws Exception {
		// setDoOutput makes the connection a POST. The try block closes the body stream before the
		// response is read in full.
		HttpURLConnection connection = (HttpURLConnection) new URL(tsa.getUrl()).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/timestamp-query");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(request);
		}
		return connection.getInputStream().readAllBytes();
	}

	/**
	 * The decoded value must re-encode to identical bytes, which shows that the model keeps every
	 * DER detail of the input.
	 */
	private static <T extends Asn1Type> T roundTrip(T value, byte[] der) throws Exception {
		decode(value, der);
		assertArrayEquals(der, encode(value));
		return value;
	}

	private static <T extends Asn1Type> T decode(T value, byte[] der) throws Exception {
		BerDecoder decoder = new BerDecoder(der);
		value.decode(decoder);
		// Requiring the decoder position to equal the input length makes trailing bytes fail the
		// test.
		assertEquals(der.length, decoder.getPosition());
		return value;
	}

	private static byte[] encode(Asn1Type value) throws Exception {
		EncodeBuffer buffer = new DefaultEncodeBuffer();
		int length = value.encode(buffer, true);
		byte[] der = buffer.toByteArray();
		// The length that encode returns must match the bytes actually written to the buffer.
		assertEquals(der.length, length);
		return der;
	}
}
