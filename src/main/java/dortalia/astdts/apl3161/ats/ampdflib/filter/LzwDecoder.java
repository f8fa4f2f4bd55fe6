/*
 * Decodes LZW data by running a fresh LzwCore over the whole input into an in-memory stream and
 * returning the resulting bytes.
 */
package dortalia.astdts.apl3161.ats.ampdflib.filter;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

import java.io.ByteArrayOutputStream;

public class LzwDecoder extends StreamFilter{
    /**
     * Only FlateDecodeParams are accepted, although decode does not read them.
     */
    public void setParams(DecodeParams params){
        if( !(params instanceof FlateDecodeParams) ){
            throw new IllegalArgumentException(
                "params is not FlateDecodeParams");
        }
        super.setParams(params);
    }

    public byte[] decode(byte[] data) throws java.io.IOException,ApiException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        new LzwCore().decode(data, os);
        os.flush();
        return os.toByteArray();
    }
}
