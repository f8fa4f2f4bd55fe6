/*
 * Base type for decoders that turn encoded bytes into decoded bytes; it holds one parameter object
 * that subclasses may restrict and read during decode.
 */
package dortalia.astdts.apl3161.ats.ampdflib.filter;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

/**
 * 流数据解码过滤器的基类
 */
public abstract class StreamFilter {
    private DecodeParams params;

    public abstract byte[] decode(byte[] data)
        throws java.io.IOException,ApiException;
    public DecodeParams getParams(){
        return params;
    }

    public void setParams(DecodeParams params){
        this.params = params;
    }
}
