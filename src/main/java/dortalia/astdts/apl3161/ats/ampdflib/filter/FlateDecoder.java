/*
 * Inflates zlib-compressed bytes, then undoes PNG Up row prediction when the parameters ask for
 * it. setParams must be given a FlateDecodeParams before decode runs, and decode reads the
 * predictor settings from it; applyPredictor does the per-row work on the fully inflated buffer.
 */
package dortalia.astdts.apl3161.ats.ampdflib.filter;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.InflaterInputStream;

// 实现Flate解压
// Predictor只处理1(无预测)和12(PNG Up)的情形
public class FlateDecoder extends StreamFilter{
    /**
     * Other parameter types are rejected so that the cast in decode cannot fail.
     */
    public void setParams(DecodeParams params){
        if( !(params instanceof FlateDecodeParams) ){
            throw new IllegalArgumentException(
                "params is not FlateDecodeParams");
        }
        super.setParams(params);
    }

    // 完成Predictor为png的处理
    static byte[] applyPredictor(int bytesPerRows, byte[] buffer)
        throws java.io.IOException{
        int nCurrent = 0;
        byte cPriorCurrent = 0;
        byte[] cCurrent = new byte[bytesPerRows];

		ByteArrayInputStream pushIn = new ByteArrayInputStream(buffer);
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        byte[] rowData = new byte[bytesPerRows];
        byte[] priorRow = new byte[bytesPerRows];
        Arrays.fill(priorRow, (byte)0);
        // Each row starts with one filter-type byte, which is read here and not used, so every row
        // is decoded as Up.
        while ( pushIn.read() != -1){

            pushIn.read(rowData);
            for (int i = 0; i <= bytesPerRows - 1; i++){
                // Up adds the byte above and wraps modulo 256, so 10 + 250 = 260 becomes 4; the
                // first row adds the zero-filled priorRow.
                nCurrent = (int)rowData[i] + priorRow[i];
                cPriorCurrent = (byte)nCurrent;
                cCurrent[i] = cPriorCurrent;
            }

            os.write(cCurrent);
            // priorRow now shares its array with cCurrent; this works because index i of the old
            // row is read before it is overwritten.
            priorRow = cCurrent;
        }
        return os.toByteArray();
    }

    public byte[] decode(byte[] data) throws java.io.IOException,ApiException {
        FlateDecodeParams params = (FlateDecodeParams)getParams();
        if(params == null){
            throw new IllegalStateException("params not set yet.");
        }
        InflaterInputStream is = new InflaterInputStream(
            new ByteArrayInputStream(data));
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        int bufferSize = 4096;
        byte[] buf = new byte[bufferSize];
        int n;
        while ((n = is.read(buf)) > 0) {
            os.write(buf, 0, n);
        }

        byte[] buffer = os.toByteArray();

        switch (params.getPredictor()){
        case 1:
            // Predictor = 1, no prediction 
            return buffer;
        case 12:
            // PNG Up
            int bitsPerPixel = params.getColors()
                * params.getBitsPerComponent();
            // Bits per row are rounded up to whole bytes: 3 colors at 8 bits with 10 columns give
            // (240 + 7) / 8 = 30, and 1 bit with 10 columns gives 2.
            int bytesPerRow = (bitsPerPixel * params.getColumns() + 7) / 8;
            return applyPredictor(bytesPerRow, buffer);
        default:
            throw new IOException("unsupport predictor: "
                + params.getPredictor());
        }
    }
}
