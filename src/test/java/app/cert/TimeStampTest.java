/*
 * Tests the app.cert time-stamp classes against Bouncy Castle's TSP types, and over HTTP against
 * one StandInTsa that is started before the first test and stopped after the last. The helpers
 * encode a TspRequest, post it, and give the response to TspTransport.parseResponse together with
 * the original request, so imprint and nonce can be compared. The token bytes it returns are read
 * by TimeStampVerifier. Tests that change the token, or rebuild it with CMSSignedDataGenerator,
 * expect verification to fail.
 */
package app.cert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.ess.ESSCertID;
import org.bouncycastle.asn1.ess.SigningCertificate;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampToken;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.tsa.StandInTsa;

/**
 * Time-stamp requests, responses and tokens of app.cert against Bouncy Castle and the stand-in TSA.
 */
public class TimeStampTest {

	/**
	 * Used for every request; one test sends NONCE + 1 so that the echoed nonce differs from the
	 * expected one.
	 */
	private static final BigInteger NONCE = new BigInteger("fedcba9876543210", 16);

	/**
	 * Static and shared by all tests; the post helper reads its URL, so startTsa must run before
	 * any test.
	 */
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
	public void requestIsReadBackByBouncyCastle() throws Exception {
		byte[] imprint = sha256("request");
		TspRequest request = new TspRequest(new SignatureInfo(new OidBytes(OidBytes.SHA256_OID), imprint),
			new PolicyId("1.2.3.4.5"), NONCE, true);
		// Our encoder writes the request and Bouncy Castle's parser reads it back, so each field
		// must come through in the DER form that Bouncy Castle expects.
		TimeStampRequest read = new TimeStampRequest(request.encode());

		assertEquals(TSPAlgorithms.SHA256, read.getMessageImprintAlgOID());
		assertArrayEquals(imprint, read.getMessageImprintDigest());
		assertEquals("1.2.3.4.5", read.getReqPolicy().getId());
		assertEquals(NONCE, read.getNonce());
		assertTrue(read.getCertReq());
	}

	@Test
	public void decodesRequestOfBouncyCastle() throws Exception {
		byte[] imprint = MessageDigest.getInstance("SHA-1").digest(new byte[] {1});
		TspRequest request = new TspRequest();
		// The Bouncy Castle generator is given no policy and never sets certReq, so decode must
		// leave the policy null and certReq false.
		request.decode(new TimeStampRequestGenerator().generate(TSPAlgorithms.SHA1, imprint, NONCE).getEncoded());

		// SignatureInfo keeps the algorithm OID in getAlgorithm and the imprint bytes in
		// getParameters.
		assertEquals(new OidBytes(OidBytes.SHA1_OID), request.getHashAlgorithm().getAlgorithm());
		assertArrayEquals(imprint, request.getHashAlgorithm().getParameters());
		assertNull(request.getPolicy());
		assertEquals(NONCE, request.getNonce());
		assertFalse(request.isCertReq());
	}

	@Test
	public void grantedResponseGivesTheToken() throws Exception {
		byte[] request = request(sha256("granted"), NONCE, true);
		// parseResponse returns only the token, a CMS SignedData, which is why CMSSignedData
		// accepts it directly.
		TimeStampToken token = new TimeStampToken(new CMSSignedData(parse(request, post(request))));

		assertEquals(NONCE, token.getTimeStampInfo().getNonce());
		assertArrayEquals(sha256("granted"), token.getTimeStampInfo().getMessageImprintDigest());
	}

	@Test
	public void rejectionIsReportedWithItsFailInfo() throws Exception {
		// Bouncy Castle rejects an imprint of the wrong length for its algorithm as badDataFormat
		byte[] request = request(new byte[10], NONCE, true);
		try {
			// parseResponse must throw on a rejection instead of returning a token, and must carry
			// the status, failInfo and a non-empty status string.
			parse(request, post(request));
			fail("rejection accepted");
		} catch (TspStatusException e) {
			assertEquals(TspStatusException.STATUS_REJECTION, e.status);
			assertEquals(TspStatusException.FAILINFO_BAD_DATA_FORMAT, e.failInfo);
			assertTrue(e.statusString.length() > 0);
		}
	}

	@Test
	public void answerToAnotherRequestIsRefused() throws Exception {
		byte[] request = request(sha256("mine"), NONCE, true);
		try {
			// The request posted differs from the one passed to parse, so the imprint check fails
			// and the exception carries the imprint that the response echoed.
			parse(request, post(request(sha256("other"), NONCE, true)));
			fail("imprint mismatch accepted");
		} catch (DataImprintException e) {
			assertArrayEquals(sha256("other"), e.responseImprint.getParameters());
		}
		try {
			// Same imprint but nonce + 1, so only the nonce comparison can fail; both nonces are
			// kept on the exception.
			parse(request, post(request(sha256("mine"), NONCE.add(BigInteger.ONE), true)));
			fail("nonce mismatch accepted");
		} catch (NonceMismatchException e) {
			assertEquals(NONCE, e.requestNonce);
			assertEquals(NONCE.add(BigInteger.ONE), e.responseNonce);
		}
	}

	@Test
	public void tokenWithCertificateVerifies() throws Exception {
		byte[] request = request(sha256("token"), NONCE, true);
		// certReq is true, so the token carries the TSA certificate, and extractCertificate and
		// getSigningCertificate find it.
		TimeStampVerifier verifier = new TimeStampVerifier(parse(request, post(request)));
		X509Certificate tsaCertificate = tsa.getTsaCertificate();

		assertTrue(verifier.verifyTimeStamp());
		assertArrayEquals(tsaCertificate.getEncoded(), verifier.extractCertificate());
		assertEquals(tsaCertificate, verifier.getSigningCertificate());
		// checkSigningCertHash matches the given encoding against the signing-certificate
		// attribute, so the TSA certificate passes and the CA certificate does not.
		assertTrue(verifier.checkSigningCertHash(tsaCertificate.getEncoded()));
		assertFalse(verifier.checkSigningCertHash(tsa.getCaCertificate().getEncoded()));

		TstInfoHolder tstInfo = verifier.getTstInfo();
		assertEquals(NONCE, tstInfo.getNonce());
		assertArrayEquals(sha256("token"), tstInfo.getMessageImprint().getParameters());
		assertEquals(new PolicyId(StandInTsa.POLICY), tstInfo.getPolicy());
		// The accuracy of one second and the policy are both set by StandInTsa.
		assertEquals(1, tstInfo.getAccuracy().getSeconds());
		assertTrue(Math.abs(tstInfo.getGenTime().getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void tokenWithoutCertificateVerifiesWithTheGivenOne() throws Exception {
		// certReq is false, so the token carries no certificate and the caller must supply one;
		// the CA certificate does not match the signer.
		byte[] request = request(sha256("no certificate"), NONCE, false);
		TimeStampVerifier verifier = new TimeStampVerifier(parse(request, post(request)));

		assertTrue(verifier.verifyWithCertificate(tsa.getTsaCertificate()));
		assertFalse(verifier.verifyWithCertificate(tsa.getCaCertificate()));
	}

	@Test
	public void changedTstInfoFailsVerification() throws Exception {
		byte[] request = request(sha256("changed"), NONCE, true);
		byte[] token = parse(request, post(request));
		byte[] tstInfo = new TimeStampToken(new CMSSignedData(token)).getTimeStampInfo().getEncoded();
		// indexOf finds the encoded TSTInfo inside the token. Flipping bit 0 of its last octet
		// turns the nonce ...3210 into ...3211, which is NONCE.flipBit(0).
		int at = indexOf(token, tstInfo) + tstInfo.length - 1;  // the last octet of the nonce
		token[at] ^= 1;

		TimeStampVerifier verifier = new TimeStampVerifier(token);
		// The altered TSTInfo still parses, but the signature no longer covers it, so
		// verifyTimeStamp returns false.
		assertEquals(NONCE.flipBit(0), verifier.getTstInfo().getNonce());
		assertFalse(verifier.verifyTimeStamp());
	}

	@Test
	public void signedAttributesWithoutMessageDigestFailVerification() throws Exception {
		byte[] request = request(sha256("no digest"), NONCE, true);
		byte[] tstInfo = new TimeStampToken(new CMSSignedData(parse(request, post(request)))).getTimeStampInfo().getEncoded();
		X509Certificate ca = tsa.getCaCertificate();
		// The token is rebuilt and signed with the CA key, with a signing-certificate attribute
		// that holds the SHA-1 hash of the CA certificate.
		Attribute signingCertificate = new Attribute(PKCSObjectIdentifiers.id_aa_signingCertificate, new DERSet(
			new SigningCertificate(new ESSCertID(MessageDigest.getInstance("SHA-1").digest(ca.getEncoded())))));
		CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
		// The algorithm finder returns its input unchanged. The generated signed attributes then
		// have cmsAlgorithmProtect and messageDigest removed, so nothing binds the signature to
		// the TSTInfo.
		generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build(), algorithm -> algorithm)
			.setSignedAttributeGenerator(parameters -> new DefaultSignedAttributeTableGenerator(new AttributeTable(signingCertificate))
				.getAttributes(parameters).remove(CMSAttributes.cmsAlgorithmProtect).remove(CMSAttributes.messageDigest))
			.build(new JcaContentSignerBuilder("SHA256withRSA").build(tsa.getCaPrivateKey()), ca));
		generator.addCertificate(new JcaX509CertificateHolder(ca));
		// Passing true encapsulates the TSTInfo inside the SignedData, as a time-stamp token
		// requires.
		byte[] token = generator.generate(new CMSProcessableByteArray(PKCSObjectIdentifiers.id_ct_TSTInfo, tstInfo), true).getEncoded("DER");

		// Even with the matching certificate, verification must fail because the messageDigest
		// attribute is missing.
		assertFalse(new TimeStampVerifier(token).verifyWithCertificate(ca));
	}

	private static byte[] parse(byte[] request, byte[] response) throws Exception {
		// The response is read from a stream, as it would be from an HTTP body, and is checked
		// against the request that was sent.
		return new TspTransport().parseResponse(request, new ByteArrayInputStream(response));
	}

	private static byte[] request(byte[] imprint, BigInteger nonce, boolean certReq) throws Exception {
		return new TspRequest(new SignatureInfo(new OidBytes(OidBytes.SHA256_OID), imprint),
			new PolicyId(StandInTsa.POLICY), nonce, certReq).encode();
	}

	private static byte[] sha256(String text) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(text.getBytes("US-ASCII"));
	}

	/**
	 * Naive search that returns the first match; for example, data {1,2,3,2,3} with part {2,3}
	 * gives 1. If there is no match it throws AssertionError and the test fails.
	 */
	private static int indexOf(byte[] data, byte[] part) {
		for (int i = 0; i + part.length <= data.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) j++;
			if (j == part.length) return i;
		}
		throw new AssertionError("not found");
	}

	private static byte[] post(byte[] request) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(tsa.getUrl()).openConnection();
		// Setting setDoOutput makes HttpURLConnection send a POST with the request as its body.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/timestamp-query");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(request);
		}
		// getInputStream throws IOException when the HTTP status is an error, so a failed post
		// ends the test before parse is called.
		return connection.getInputStream().readAllBytes();
	}
}
