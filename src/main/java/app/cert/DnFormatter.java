package app.cert;

import app.asn1.model.DirectoryString2;
import app.asn1.model.DirectoryString3;
import app.asn1.model.DirectoryStringChoice128;
import app.asn1.model.Element2;
import app.asn1.model.FixedLengthOctetString;
import app.asn1.model.ContentOctets;
import app.asn1.model.NameChoice;
import app.asn1.model.Oids;
import app.asn1.model.StringChoice;
import app.asn1.model.SequenceOfItems3;
import app.asn1.model.StringChoice64;
import app.asn1.model.DirectoryStringChoice64;
import app.asn1.model.DirectoryString5;
import app.asn1.model.DirectoryString7;
import app.asn1.model.BoundedPrintableString;
import app.asn1.real.BerDecoder;
import app.asn1.real.PrintableString;

import java.util.Arrays;

/**
 * Utility class to convert the RDN sequence in a X.501 object to a string of
 * distinguished name.
 *
 */
class DnFormatter {

	/**
	 * Return a string of distinguished name, attributes separated by ';'.
	 * @param name the X.501 object contains a distingished name
	 * @return a string of distinguished name
	 * @exception CertException if the distinguished name can not be determined.
	 */
	public static String toDistinguishedName(NameChoice name)
		throws CertException {
		// Attributes are appended in encoding order, RDN by RDN. Attributes with an OID matched by
		// no branch are skipped without error. An empty sequence, or one with no appended
		// attribute, yields the empty string.
		String dn = new String();
		try {
			/* Cast it to RDN sequence */
			SequenceOfItems3 rdnSequence = (SequenceOfItems3) name.getElement();

			/* Loop over RDN sequence */
			for (int i = 0; i < rdnSequence.items.length; i++) {
				/* Loop over attributes in a relative distinguished name. */
				for (int j = 0; j < rdnSequence.items[i].elements.length; j++) {
					/* Get the attribute type. */
					Element2 attributeValue =
						rdnSequence.items[i].elements[j];
					/* Decode the common name attribute. */
					if (Arrays.equals(
						attributeValue.value.components, Oids.x500CountryNameOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						// Each branch decodes the value from extra.bytes with its own type.
						// Branches that check for PrintableString drop any other string choice
						// silently, so the attribute is left out.
						DirectoryString3 commonName =
							new DirectoryString3();
						commonName.decode(decoder, true, 0);

						/* Make sure this is a printable string. */
						if (commonName.getElement() instanceof PrintableString) {
							/* Append this attribute. */
							if (dn.length() > 0) {
								// ';' goes only between attributes: one attribute gives "O=x", two
								// give "O=x;OU=y". Values are appended unescaped, so a ';' inside
								// a value cannot be told from a separator.
								dn = dn + ";";
							}
							dn = dn + "CN=";
							dn = dn + ((PrintableString) commonName.getElement()).value;

						}
					} else 	if (Arrays.equals(attributeValue.value.components, Oids.x500OrganizationOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						DirectoryStringChoice64 organizationName =
							new DirectoryStringChoice64();
						organizationName.decode(decoder, true, 0);

						/* Make sure this is a printable string. */
						if (organizationName.getElement() instanceof PrintableString) {
							/* Append this attribute. */
							if (dn.length() > 0) {
								dn = dn + ";";
							}
							dn = dn + "O=";
							dn = dn + ((PrintableString) organizationName.getElement()).value;
						}
					} else if (Arrays.equals(
							attributeValue.value.components, Oids.x500CountryCodeOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						FixedLengthOctetString countryCode =
							new FixedLengthOctetString();
						// The country value is appended with no PrintableString check.
						countryCode.decode(decoder, true, 0);

						/* Append this attribute. */
						if (dn.length() > 0) {
							dn = dn + ";";
						}
						dn = dn + "C=";
						dn = dn + countryCode.value;

					} else if (Arrays.equals(
							attributeValue.value.components, Oids.x500OrganizationalUnitOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						StringChoice64 organizationalUnitName =
							new StringChoice64();
						organizationalUnitName.decode(decoder, true, 0);

						/* Make sure this is a printable string. */
						if (organizationalUnitName.getElement() instanceof PrintableString) {
							/* Append this attribute. */
							if (dn.length() > 0) {
								dn = dn + ";";
							}
							dn = dn + "OU=";
							dn = dn + ((PrintableString) organizationalUnitName.getElement()).value;
						}
					} else 	if (Arrays.equals(attributeValue.value.components, Oids.x500LocalityOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						DirectoryStringChoice128 localityName =
							new DirectoryStringChoice128();
						localityName.decode(decoder, true, 0);

						/* Make sure this is a printable string. */
						if (localityName.getElement() instanceof PrintableString) {
							/* Append this attribute. */
							if (dn.length() > 0) {
								dn = dn + ";";
							}
							dn = dn + "L=";
							dn = dn + ((PrintableString) localityName.getElement()).value;
						}
					} else if (Arrays.equals(attributeValue.value.components, Oids.x500StateOrProvinceOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						DirectoryString2 stateOrProvinceName =
							new DirectoryString2();
						stateOrProvinceName.decode(decoder, true, 0);

						/* Make sure this is a printable string. */
						if (stateOrProvinceName.getElement() instanceof PrintableString) {
							/* Append this attribute. */
							if (dn.length() > 0) {
								dn = dn + ";";
							}
							dn = dn + "S=";
							dn = dn + ((PrintableString) stateOrProvinceName.getElement()).value;
						}
					} else 	if (Arrays.equals(attributeValue.value.components, Oids.pkcs9EmailOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						ContentOctets email =
							new ContentOctets();
						// The email value is appended with no PrintableString check.
						email.decode(decoder, true, 0);

						/* Append this attribute. */
						if (dn.length() > 0) {
							dn = dn + ";";
						}
						dn = dn + "E=";
						dn = dn + email.value;

					} else 	if (Arrays.equals(attributeValue.value.components, Oids.x500StreetAddressOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						StringChoice streetAddress =
							new StringChoice();
						streetAddress.decode(decoder, true, 0);

						/* Make sure this is a printable string. */
						if (streetAddress.getElement() instanceof PrintableString) {
							/* Append this attribute. */
							if (dn.length() > 0) {
								dn = dn + ";";
							}
							dn = dn + "STREET=";
							dn = dn + ((PrintableString) streetAddress.getElement()).value;
						}
					} else 	if (Arrays.equals(attributeValue.value.components, Oids.x500PostOfficeBoxOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						DirectoryString7 postalCode =
							new DirectoryString7();
						postalCode.decode(decoder, true, 0);

						/* Make sure this is a printable string. */
						if (postalCode.getElement() instanceof PrintableString) {
							/* Append this attribute. */
							if (dn.length() > 0) {
								dn = dn + ";";
							}
							dn = dn + "PostalCode=";
							dn = dn + ((PrintableString) postalCode.getElement()).value;
						}
					} else 	if (Arrays.equals(attributeValue.value.components, Oids.x500SerialNumberOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						BoundedPrintableString serialNumber =
							new BoundedPrintableString();
						// The serial number value is appended with no PrintableString check.
						serialNumber.decode(decoder, true, 0);

						/* Append this attribute. */
						if (dn.length() > 0) {
							dn = dn + ";";
						}
						dn = dn + "SerialNumber=";
						dn = dn + serialNumber.value;
					} else 	if (Arrays.equals(attributeValue.value.components, Oids.x500PseudonymOid)) {
						/* Create a new decoder from encoding under extra tag. */
						BerDecoder decoder =
							new BerDecoder(attributeValue.extra.bytes);

						DirectoryString5 dmdName =
							new DirectoryString5();
						dmdName.decode(decoder, true, 0);

						/* Make sure this is a printable string. */
						if (dmdName.getElement() instanceof PrintableString) {
							/* Append this attribute. */
							if (dn.length() > 0) {
								dn = dn + ";";
							}
							dn = dn + "DmdName=";
							dn = dn + ((PrintableString) dmdName.getElement()).value;
						}
					}
				}
			}
			return dn;

		} catch (Exception e) {
			// Any exception becomes CertException carrying only the message. This includes decode
			// errors and a ClassCastException when the element is not a SequenceOfItems3.
			throw new CertException(e.getMessage());
		}
	}
}
