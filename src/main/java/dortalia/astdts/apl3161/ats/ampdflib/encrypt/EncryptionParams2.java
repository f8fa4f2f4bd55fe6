/*
 * Holds the encryption version number and the key length in bits, starting at 0 and 40, which
 * ObjectEncryptor reads when it sizes per-object keys.
 */
package dortalia.astdts.apl3161.ats.ampdflib.encrypt;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

public class EncryptionParams2 {
    
    private int       version   = 0;
    private int       keyLength = 40;
    
    public int getVersion() {
        return version;
    }
    
    public int getKeyLength() {
        return keyLength;
    }
    
    public void setKeyLength(final int length) throws ApiException {        
        // A length of 44 throws here, while 128 is kept and later gives 16 key bytes in
        // ObjectEncryptor.
        if (length % 8 != 0) {
            throw new ApiException(0,
                "The length must be a multiple of 8, in the range 40 to 128.");
        }        
        this.keyLength = length;
    }
    
    public void setVersion(final int version) {
        this.version = version;
    }    
}
