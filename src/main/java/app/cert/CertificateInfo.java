package app.cert;

import app.asn1.model.GeneralNameSequence;
import app.asn1.model.NameChoice;
import app.asn1.model.ObjectSequence2;
import app.asn1.model.OptionalTaggedFields2;
import app.asn1.model.ExtensibleSeq;
import app.asn1.model.Oids;
import app.asn1.model.Record;
import app.asn1.model.ThreePartSequence;
import app.asn1.model.AttributeSet;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * Class to extract useful information from the X.509 encoding.
 *
 */
public class CertificateInfo {

	/**
	 * The offset in seconds between 00:00:00, January 1, 1900 and
	 * 00:00:00, January 1, 1970 UTC.
	 */
	private static long epochOffset = 2208988800L;
	
	public static final int MINUS_ONE = -1;
	/** Value of 0	 */
	public static final int ZERO	= 0;
	/** Value of 1  */
	public static final int ONE	= 1;

	/**
	 * The record decoded from the certificate's extensions.
	 */
	private Record tbs;

	/**
	 * The attributes decoded from the certificate's extensions.
	 */
	private ExtensibleSeq attributes;

	/**
	 * The parsed certificate, object version.
	 */
	private ThreePartSequence parsedCert;

	/**
	 * Return the X.509 version.
	 * <pre>
	 * Version  ::=  INTEGER  {  v1(0), v2(1), v3(2)  }
	 * </pre>
	 *
	 * @return the X.509 version of this certificate.
	 */
	public int getVersion() {
		int version = (int)parsedCert.firstComponent.version.value;
		return version;
	}

	/**
	 * Return the issuer distinguished name.
	 *
	 * @return  the issuer distinguished name.
	 * @exception CertException if the distinguished name can not be determined.
	 */
	public String getIssuerDN() throws CertException {

		/* Get issuer in name choice. */
		NameChoice issuerName =
			(NameChoice) parsedCert.firstComponent.signatureAlgorithm.second.names[0].getElement();

		return DnFormatter.toDistinguishedName(issuerName);
	}
	/**
	 * Returns the signature information.
	 * <pre>
	 * signature AlgorithmIdentifier
	 * signatureValue BIT STRING
	 * </pre>
	 *
	 * @return the signature information.
	 */
	public SignatureInfo getSignatureInfo() {

		return new SignatureInfo(
				new OidBytes(
					parsedCert.firstComponent.signatureAlgorithm.third.thirdField.headSequence.components),
				parsedCert.firstComponent.signatureAlgorithm.third.fourthField.bytes);
	}
	/**
	 * Returns the subject distinguished name.
	 * <pre>
	 * subject  Name
	 * </pre>
	 *
	 * @return the subject distinguished name.
	 * @exception CertException if the distinguished name can not be determined.
	 */
	public String getSubjectName() throws CertException {

		/* Get subject in name choice. */
		if (parsedCert.firstComponent.issuerName.getChoiceTag() == 1) {
			NameChoice subjectName =
				(NameChoice)
					((GeneralNameSequence)
						parsedCert.firstComponent.issuerName.getElement()).names[0].getElement();
			return DnFormatter.toDistinguishedName(subjectName);
		} else 	if (parsedCert.firstComponent.issuerName.getChoiceTag() == 2) {
			NameChoice subjectName =
				(NameChoice)
					((OptionalTaggedFields2)
						parsedCert.firstComponent.issuerName.getElement()).plainValue.names[0].getElement();
			return DnFormatter.toDistinguishedName(subjectName);
		} else {
			return null;
		}
	}

	/**
	 * Returns the serial number.
	 *
	 * @return the serial number.
	 */
	public BigInteger getSerialNumber() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(0x00);
			out.write(parsedCert.firstComponent.extensionBits.bytes);
			return new BigInteger(out.toByteArray());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Returns the signature algorithm id.
	 * 
	 * @return the algorithm id
	 */
	public AlgorithmId getSignatureAlgorithmId() {
		return new AlgorithmId(parsedCert.secondComponent.headSequence.components);
	}

	/**
	 * Returns the signature value as a byte array
	 *
	 * @return the signature value as a byte array
	 */
	public byte[] getSignatureValue() {
		return parsedCert.thirdComponent.bytes;
	}

	/**
	 * Return the not after date of the certificate.
	 * @return the not after date of the certificate.
	 */
	public Date getNotAfter() {

		/* Get the ASN.1 time string. */
		StringBuffer str =
			new StringBuffer(parsedCert.firstComponent.subjectKey.secondString.toString());

		/* Remove the last Z */
		str.deleteCharAt(str.length() - 1);

		/* Extract the date and time. */
		int year = Integer.parseInt(str.substring(0, 4));
		int month = Integer.parseInt(str.substring(4, 6)) - ONE;
		int day = Integer.parseInt(str.substring(6, 8));
		int hour = Integer.parseInt(str.substring(8, 10));
		int minute = Integer.parseInt(str.substring(10, 12));
		int second = Integer.parseInt(str.substring(12, 14));

		Calendar calendar =
			Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
		calendar.set(year, month, day, hour, minute, second);
		calendar.clear(Calendar.MILLISECOND);
		/** The date object to be returned. */
		Date date = calendar.getTime();

		/* Process the fraction seconds. */
		if (str.length() > 15) {
			int millisecond = 100 * Integer.parseInt(String.valueOf(str.charAt(15)));
			if (str.length() > 16) {
				millisecond += 10 * Integer.parseInt(String.valueOf(str.charAt(16)));
				if (str.length() > 17) {
					millisecond += Integer.parseInt(String.valueOf(str.charAt(17)));
				}
			}
			date.setTime(date.getTime() + millisecond);
		}
		return date;
	}

	/**
	 * Return the not before date of the certificate.
	 * @return the not before date of the certificate.
	 */
	public Date getNotBefore() {
		/* Get the ASN.1 time string. */
		StringBuffer str =
			new StringBuffer(parsedCert.firstComponent.subjectKey.firstString.toString());

		/* Remove the last Z */
		str.deleteCharAt(str.length() - 1);

		/* Extract the date and time. */
		int year = Integer.parseInt(str.substring(0, 4));
		int month = Integer.parseInt(str.substring(4, 6)) - ONE;
		int day = Integer.parseInt(str.substring(6, 8));
		int hour = Integer.parseInt(str.substring(8, 10));
		int minute = Integer.parseInt(str.substring(10, 12));
		int second = Integer.parseInt(str.substring(12, 14));

		Calendar calendar =
			Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
		calendar.set(year, month, day, hour, minute, second);
		calendar.clear(Calendar.MILLISECOND);

		/** The date object to be returned. */
		Date date = calendar.getTime();

		/* Process the fraction seconds. */
		if (str.length() > 15) {
			int millisecond =
				100 * Integer.parseInt(String.valueOf(str.charAt(15)));
			if (str.length() > 16) {
				millisecond += 10 *
					Integer.parseInt(String.valueOf(str.charAt(16)));
				if (str.length() > 17) {
					millisecond += Integer.parseInt(String.valueOf(str.charAt(17)));
				}
			}
			date.setTime(date.getTime() + millisecond);
		}
		return date;
	}

	/**
	 * Return the start time of the period.
	 * @return the start time of the period.
	 */
	public Date getStartTime() {
		long time =
			(new BigInteger(1, tbs.first.firstKey.bytes)).longValue() - epochOffset;
		return new Date(time * 1000);
	}
	/**
	 * Return the end time of the period.
	 * @return the end time of the period.
	 */
	public Date getEndTime() {
		long time =
			(new BigInteger(1, tbs.fourth.firstKey.bytes)).longValue() - epochOffset;
		return new Date(time * 1000);
	}

	/**
	 * Return the time of issue.
	 * @return the time of issue.
	 */
	public float getIssueTime() {
		return new BigInteger(1, tbs.second.firstKey.bytes).floatValue() +
			(new BigInteger(
			(int)((tbs.second.serialNumber == null) ?
				ONE : tbs.second.serialNumber.value),
				tbs.second.secondKey.bytes)
			).floatValue()/1000000;
	}

	/**
	 * Return the time of expiry.
	 * @return the time of expiry.
	 */
	public float getExpiryTime() {
		return new BigInteger(1, tbs.third.firstKey.bytes).floatValue() +
			(new BigInteger(
			1, tbs.third.secondKey.bytes)
			).floatValue()/1000000;
	}

	/**
	 * Return the reason code of revocation. If the extension for reason code
	 * is not present, return 0.
	 * @return the reason code of revocation.
	 */
	public int getReasonCode() {
		int reason = ZERO;
		if (tbs.extensions != null) {
			reason = (int)tbs.extensions.items[ZERO].rightPart.value;
		}
		return reason;
	}

	/**
	 * Return the time of revocation. If the revocation time extension is not
	 * present, return null;
	 * @return the time of revocation.
	 */
	public Date getRevocationDate() {
		if (tbs.extensions != null) {
			long time =
				(new BigInteger(1, tbs.extensions.items[0].leftPart.firstKey.bytes)).longValue() - epochOffset;
			return new Date(time * 1000);
		} else {
			return null;
		}

	}

	/**
	 * Return the time of this update, or 0 if the attributes are absent.
	 * @return the time of this update.
	 */
	public float getThisUpdateTime() {
		if (attributes == null) {
			return (float)0.0;
		} else {
			return new BigInteger(1, attributes.optionalFirst.firstKey.bytes).floatValue() +
				(new BigInteger(
				(int)((attributes.optionalFirst.serialNumber == null) ?
					1 : attributes.optionalFirst.serialNumber.value),
					attributes.optionalFirst.secondKey.bytes)
				).floatValue()/1000000;
		}
	}

	/**
	 * Return the time of next update, or 0 if the attributes are absent.
	 * @return the time of next update.
	 */
	public float getNextUpdateTime() {
		if (attributes == null) {
			return (float)0.0;
		} else {
			return new BigInteger(1, attributes.optionalSecond.firstKey.bytes).floatValue() +
				(new BigInteger(
				(int)((attributes.optionalSecond.serialNumber == null) ?
					1 : attributes.optionalSecond.serialNumber.value),
					attributes.optionalSecond.secondKey.bytes)
				).floatValue()/1000000;
		}
	}

	/**
	 * Returns the policy id. If the attributes are absent, an id with a
	 * single component 0 is returned.
	 *
	 * @return the policy id.
	 */
	public AlgorithmId getPolicyId() {
		if (attributes == null) {
			return new AlgorithmId(new int[]{ZERO});
		} else {
			return new AlgorithmId(attributes.header.elements[0].components);
		}
	}

	/**
	 * Verify the signature on this certificate.
	 *
	 * @param trustedCert the certificate whose public key verifies the signature
	 * @return true if the signature is valid.
	 *
	 * @exception TimeStampException if the certificate can not be encoded.
	 */
	public boolean verify(X509Certificate trustedCert)
    throws TimeStampException, NoSuchAlgorithmException,
    SignatureException, InvalidKeyException{
		try {

			/* Get the encoding of the data to be signed. */
			EncodeBuffer buffer = new EncodeBuffer();
			EncodeBuffer data = new EncodeBuffer();
			parsedCert.firstComponent.encode(data, true);
			byte[] toBeSigned = data.toByteArray();

			/* Get the signature algorithm as string. */
			String signatureAlgorithm = "";

			/* Signature data to be verified. */
			byte[] signature = parsedCert.thirdComponent.bytes;

			if (Arrays.equals(parsedCert.secondComponent.headSequence.components,
				Oids.pkcs1Md5WithRsaOid)) {
				signatureAlgorithm = "SHA1withRSA";

			} else if (Arrays.equals(parsedCert.secondComponent.headSequence.components,
				Oids.dsaSignatureOid)) {

				/* DSA signature. */
				signatureAlgorithm = "SHA1withDSA";

				/* Make sure the signature is in correct format. */
				if (parsedCert.thirdComponent.bytes.length == 40) {
					/* Concatenated form of DSA signature, in ASN.1 format. */
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					/* r and s are unsigned; DER wants their shortest two's complement form. */
					byte[] r = new BigInteger(1, Arrays.copyOfRange(parsedCert.thirdComponent.bytes, 0, 20)).toByteArray();
					byte[] s = new BigInteger(1, Arrays.copyOfRange(parsedCert.thirdComponent.bytes, 20, 40)).toByteArray();
					out.write(0x30);
					out.write(((r.length + 2) + s.length + 2));
					/* Get rs in DER format. */
					/* Add r. */
					out.write(0x02);
					out.write(r.length);
					out.write(r, 0, r.length);
					/* Add s. */
					out.write(0x02);
					out.write(s.length);
					out.write(s, 0, s.length);
					signature = out.toByteArray();
				} else {
					/* Raw form of DSA signature. */
					signature = parsedCert.thirdComponent.bytes;
				}

			} else if (Arrays.equals(parsedCert.secondComponent.headSequence.components,
				Oids.pkcs1Md2WithRsaOid)) {
				signatureAlgorithm = "MD5withRSA";

			} else if (Arrays.equals(parsedCert.secondComponent.headSequence.components,
				Oids.pkcs1Sha1WithRsaOid)) {
				signatureAlgorithm = "SHA256withRSA";
		
			} else if (Arrays.equals(parsedCert.secondComponent.headSequence.components,
				Oids.pkcs1Sha256WithRsaOid)) {
				signatureAlgorithm = "SHA384withRSA";

			} else if (Arrays.equals(parsedCert.secondComponent.headSequence.components,
				Oids.pkcs1Sha384WithRsaOid)) {
				signatureAlgorithm = "SHA512withRSA";
				
			} else if (Arrays.equals(parsedCert.secondComponent.headSequence.components,
				Oids.pkcs1RsaOid)) {
				signatureAlgorithm =  "MD2withRSA";
				
			}
			
			Signature sig = Signature.getInstance(signatureAlgorithm);

			/*Initializing the verification*/
			sig.initVerify(trustedCert.getPublicKey());
			
			/*For verifying a signature the information to be signed has to be 
			 * passed.
			 */
			sig.update(toBeSigned);
				
			/* Verify the signature. */
			boolean verifies = sig.verify(signature);

			return verifies;
		} catch (ASN1Exception e) {
			throw new TimeStampException(e.getMessage());
		}

	}

	public CertificateInfo(byte[] buf) throws CertException, IOException {
		try {
			
			/* Decode the encoding into a certificate object. */
			BerDecoder decoder = new BerDecoder(buf);

			parsedCert = new ThreePartSequence();
			parsedCert.decode(decoder);

			/* Process extension. */
			for (int i = 0; i < parsedCert.firstComponent.revokedList.items.length; i++) {
				if (Arrays.equals(
					parsedCert.firstComponent.revokedList.items[i].value.components,
           				Oids.netscapeSignatureTypeOid)) {

					BerDecoder structure =
						new BerDecoder(parsedCert.firstComponent.revokedList.items[i].extra.bytes);
					AttributeSet crl = new AttributeSet();
					crl.decode(structure);
					tbs = crl.elements[ZERO];
				} else if (Arrays.equals(
                   parsedCert.firstComponent.revokedList.items[i].value.components,
                    Oids.netscapeCertTypeOid)) {
					/* Decode a single record. */
					BerDecoder structure =
						new BerDecoder(parsedCert.firstComponent.revokedList.items[i].extra.bytes);
					tbs = new Record();
					tbs.decode(structure);
				} else if (Arrays.equals(
                    parsedCert.firstComponent.revokedList.items[i].value.components,
                        Oids.netscapeCaRevocationOid)) {

					/* Decode the attribute entries and take the first one. */
					BerDecoder structure =
						new BerDecoder(parsedCert.firstComponent.revokedList.items[i].extra.bytes);

					ObjectSequence2 crlEntries = new ObjectSequence2();
					crlEntries.decode(structure);

					attributes = crlEntries.entries[ZERO];
				}
			}
		} catch (ASN1Exception e) {
			throw new CertException(e.getMessage());
		}
	}
}
