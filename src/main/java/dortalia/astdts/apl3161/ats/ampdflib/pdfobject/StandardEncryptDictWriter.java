/*
 * Fills and inspects an encryption dictionary. writeEncryption copies the standard security
 * handler's settings into its entries, and isStandardHandler reports whether Filter names
 * Standard.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;

import dortalia.astdts.apl3161.ats.ampdflib.encrypt.EncryptionParams;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.StandardSecurityHandler;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.EncryptionParams2;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

/*
 * 暗号化使用時の辞書であることを表すサブクラス。
 * Encryptエントリーを設定するときなどに使う。
 * 
 */
public final class StandardEncryptDictWriter extends DocumentWrapper {

	public StandardEncryptDictWriter(Dictionary dictionary) {
		super(dictionary);
	}
	
	/**
	 * Returns null when there is no Filter name.
	 */
	private String getFilter() throws IOException, ApiException {
		String filterName = null;
		PdfName nm = getName("Filter");
		if (nm != null) {
			filterName = nm.getName();
		}
		return filterName;
	}
	
	/*
	 * Filterに、標準の暗号化ハンドラがセットされる。
	 * その他のエントリーにはそれぞれのセキュリティパラメータの値が格納される。
	 */
	public void writeEncryption(ObjectEncryptor encryptor, byte[] documentId)	throws ApiException {
		
		ObjectEncryptor setEncryptor = null;
		EncryptionParams2 params = encryptor.getParams();
		// Only a StandardSecurityHandler is accepted; any other handler raises ApiException before
		// any entry is written. V comes from the encryptor's own parameters. O, U, P, R and Length
		// come from the handler's parameters, with O and U stored as strings holding the owner key
		// and key bytes.
		if (encryptor.getSecurityHandler() instanceof StandardSecurityHandler) {
			StandardSecurityHandler handler = (StandardSecurityHandler)encryptor.getSecurityHandler();
			EncryptionParams securityParams = handler.getParams();
			putObject("Filter", resources.newName("Standard"));
			byte[] ownerKey2 = securityParams.getOwnerKey();
			putObject("O", resources.newString(ownerKey2));
			byte[] key2 = securityParams.getKey();
			putObject("U", resources.newString(key2));
			PdfInteger p_object = resources.newNumber(securityParams.getPermissions(), false);
			p_object.setValue(securityParams.getPermissions());
			putObject("P", p_object);
			putObject("R", resources.newNumber(securityParams.getRevision(), false));
			putObject("V", resources.newNumber(params.getVersion(), false));
			putObject("Length", resources.newNumber(securityParams.getKeyLength(), false));
		} else {
			throw new ApiException("PDEEncryptDic supports StandardSecurityHandler only.");
		}
	}

	/*
	 * Filterが"Standard"かどうかを返す。
	 */
	public boolean isStandardHandler() throws IOException, ApiException {
		boolean bSatandard = false;
		String name = getFilter();
		// A missing Filter gives false.
		if (name != null && name.equals("Standard")) {
			bSatandard = true;
		}
		return bSatandard;
	}

}
