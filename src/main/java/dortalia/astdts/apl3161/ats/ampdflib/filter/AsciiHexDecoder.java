/*
 * Decodes ASCII hex text into bytes: decode pairs hex digits into bytes, skips whitespace before
 * and between digits, and stops at the first '>' or at the end of the data.
 */
package dortalia.astdts.apl3161.ats.ampdflib.filter;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.ByteUtils;

import java.io.ByteArrayOutputStream;

public class AsciiHexDecoder extends StreamFilter{
    public byte[] decode(byte[] data) throws ApiException{
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int index = 0;
        while( index < data.length ){
            int vByte = 0;
            // first char
            byte ch = data[index++];
            if(ByteUtils.isWhitespace(ch)){
                continue;
            }else if(ch == '>'){
                break;
            }
            // The first digit is the high nibble, so 'F' gives 15 * 16 = 240; upper- and
            // lower-case letters both count, and any other byte raises ApiException.
            if(ch >= '0'&& ch <= '9'){
                vByte += (ch - '0') * 16;
            }else if(ch >= 'a' && ch <= 'f'){
                vByte += (10 + ch - 'a') * 16;
            }else if(ch >= 'A' && ch <= 'F'){
                vByte += (10 + ch - 'A') * 16;
            }else{
                throw new ApiException("bad ASCIIHexDecode");
            }
            while(index < data.length && ByteUtils.isWhitespace(data[index])){
                index++;
            }
            // An odd digit count ends with a lone high nibble, so "7>" yields the byte 0x70 (112).
            if(index >= data.length || data[index] == '>'){
                os.write(vByte);
                break;
            }
            ch = data[index++];
            if( ch >= '0' && ch <= '9' ){
                // The low nibble is added, so "4F" gives 64 + 15 = 79.
                vByte += ch - '0';
            }else if(ch >= 'a' && ch <= 'f'){
                vByte += (10 + ch - 'a');
            }else if(ch >= 'A' && ch <= 'F'){
                vByte += (10 + ch - 'A');
            }else{
                throw new ApiException("bad ASCIIHexDecode");
            }
            os.write(vByte);
        }
        return os.toByteArray();
    }
}
