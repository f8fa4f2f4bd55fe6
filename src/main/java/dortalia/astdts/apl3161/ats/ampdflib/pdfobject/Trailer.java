package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.ByteUtils;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.AMMessageDigest;

import java.io.IOException;

public class Trailer extends DocumentWrapper {

	StandardEncryptDictWriter encryption = null;
	/**
	 * Shared by every instance. When it is set, generateId returns this same array regardless of
	 * extraInt.
	 */
	public static byte[] cachedId = null;

	public Trailer(Dictionary dic) {
		super(dic);
	}

	/**
	 * Returns the catalog root.
	 */
	public Dictionary getRoot() throws IOException, ApiException {
		Dictionary root = null;
		if (containsKey("Root")) {
			PdfObject obj = getObject("Root");
			if (obj.getType() == PdfObject.TYPE_DICTIONARY) { // dictionary
				root = (Dictionary) obj;
			}
		}
		return root;
	}

	/**
	 * Generates the value for an ID entry from an MD5 digest of the current time.
	 * @param extraInt extra value
	 * @return  ID entry
	 */
	public static byte[] generateId(int extraInt) {
		if (cachedId != null)
			return cachedId;

		AMMessageDigest md5 = AMMessageDigest.md5MessageDigest();

		long tm = System.currentTimeMillis();
		byte[] tmBuf = new byte[8];

		// Runs 4 times and uses only the low 4 bytes of the time. For example, bytes 11 22 33 44
		// with extraInt 0x0F give 11 1E 22 2D 33 3C 44 4B.
		for (int i = 0, m = 0xff; i < 8; i += 2, tm >>>= 8) {
			tmBuf[i] = (byte) (tm & m);
			tmBuf[i + 1] = (byte) (tmBuf[i] ^ extraInt);
		}

		md5.update(tmBuf);
		return md5.digest().getHashedMessage();
	}

	/**
	 * Generates the lower-case hex string value of an ID.
	 */
	public static String generateIdString(int extraInt) {
		return ByteUtils.toHex(generateId(extraInt)).toLowerCase();
	}

	/**
	 * Sets the ID entry from the two given hex strings. Use the static {@link #generateId(int)} or {@link #generateIdString(int)} if no value is
	 * available.
	 */
	public void setId(String oldId, String newId) {
		HexString oid = resources.newHexString(oldId);
		HexString nid = resources.newHexString(newId);
		PdfArray array = resources.newArray(false);
		array.add(oid);
		array.add(nid);
		putObject("ID", array);
	}

	/**
	 * Uses the static {@link #generateIdString(int)} with the given extraInt and updates the second ID to this value. The original ID is not affected.
	 * @param extraInt extra value
	 */
	public void updateId(int extraInt) throws ApiException, IOException, ParseApiException {
		PdfArray ida = getDictionary("ID");
		// Exactly two ID entries are required. The second is replaced only when it is a hex
		// string; otherwise it is left unchanged.
		if (ida == null || ida.size() != 2) {
			throw new ParseApiException(611, "bad document id");
		}
		PdfObject obj = ida.getResolved(1);
		if (obj.getType() == PdfObject.TYPE_HEX_STRING) { // hex string
			((HexString) obj).setValue(generateIdString(extraInt));
		}
	}

	/**
	 * Returns the encryption writer if present in the trailer.
	 */
	public StandardEncryptDictWriter getEncryption() throws IOException, ApiException {
		// Built lazily from Encrypt and then cached. setEncryption replaces the cached value.
		if (encryption == null) {
			Dictionary reference = getReference("Encrypt");
			if (reference != null) {
				encryption = new StandardEncryptDictWriter(reference);
			}
		}
		return encryption;
	}

	/**
	 * Sets the encryption writer (overwriting what was already there, if anything).
	 */
	public void setEncryption(StandardEncryptDictWriter encrypt) {
		if (encrypt == null) {
			throw new NullPointerException("encrypt dic is null");
		}
		this.encryption = encrypt;
		putObject("Encrypt", encryption.getDelegate());
	}

	public void clear()
	{
		if (encryption != null) {
			encryption.clear();
			encryption = null;
		}
		super.clear();
	}
}
