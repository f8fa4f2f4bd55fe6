/*
 * Converts an ASN.1 literal into octets: a quoted bit string ending in B, a quoted hex string
 * ending in H, a quoted string, or bare text. parseString picks the branch from the first and last
 * characters, sizes the array with newBuffer and fills it. It then reports the bit count through
 * BerLength.value when len is non-null.
 */
package app.asn1.real;

public class BinaryStringParser
{
    /**
     * Parses a bit string ('...'B), a hex string ('...'H), a quoted
     * string or plain text into octets. The number of bits is stored
     * into len if it is given.
     */
    public static byte[] parseString(String s, BerLength len)
        throws ValueFormatException
    {
        byte[] res;
        int bits;
        // s must be non-empty, since charAt(0) is read first; a quote here also fixes which quote
        // ends the literal.
        char quote = s.charAt(0);
        
        if (quote != '\'' && quote != '"')
        {
            // Unquoted text: every character becomes one octet.
            bits = s.length() * 8;
            res = newBuffer(bits);
            
            for (int i = 0; i < s.length(); i++)
            {
                res[i] = (byte)s.charAt(i);
            }
        }
        else if (s.endsWith("B"))
        {
            // The two quotes and the B are not bits, so "'101'B" gives 3 bits and one octet,
            // stored as 0xA0.
            bits = s.length() - 3;
            res = newBuffer(bits);
            
            int c = 0;
            int pos = 0;
            int bit = 128;
            for (int i = 1; i < s.length(); i++)
            {
                char ch = s.charAt(i);
                
                // Bits fill each octet from the top; any character other than 0, 1 or the quote
                // throws with its index.
                if (ch == '1')
                    c |= bit;
                else if (ch == quote)
                    break;
                else if (ch != '0')
                    throw new ValueFormatException(s, i);
                
                bit >>= 1;
                
                if (bit == 0)
                {
                    res[pos++] = (byte)c;
                    bit = 128;
                    c = 0;
                }
            }
            
            // A partial octet keeps the bits set so far; the rest stay zero.
            if (bit != 128)
            {
                res[pos] = (byte)c;
            }
        }
        else if (s.endsWith("H"))
        {
            StringBuffer b = new StringBuffer();
            int c = 0;
            int pos = 0;
            
            // Each hex digit is 4 bits: "'A1F'H" gives 12 bits and two octets, 0xA1 and 0xF0.
            bits = (s.length() - 3) * 4;
            res = newBuffer(bits);
            b.setLength(2);
            
            for (int i = 1; i < s.length() && c != quote; i++)
            {
                // The index advances twice per pass, taking one digit pair; a lone last digit
                // meets the quote and is padded with 0.
                c = s.charAt(i++);
                if (c != quote) {
                    b.setCharAt(0, (char)c);
                    c = i < s.length() ? s.charAt(i) : '0';
                    b.setCharAt(1, c == quote ? '0' : (char)c);
                    res[pos++] = (byte)Integer.parseInt(b.toString(), 16);
                }
            }
        }
        else
        {
            if (s.charAt(s.length() - 1) != quote)
            {
                throw
                    new ValueFormatException(s, s.length() - 1);
            }
            
            bits = (s.length() - 2) * 8;
            res = newBuffer(bits);
            
            char c = 0;
            for (int i = 1; i < s.length() && c != quote; i++)
            {
                c = s.charAt(i);
                if (c != quote)
                {
                    // Characters go in one per octet up to the first inner quote; octets after it
                    // stay zero.
                    res[i - 1] = (byte)c;
                }
            }
        }
        
        if (len != null) len.value = bits;
        return res;
    }
    
    public static byte[] parseString(String s)
        throws ValueFormatException
    {
        return parseString(s, null);
    }
    
    private static byte[] newBuffer(int size)
    {
        // Rounds bits up to whole octets: 12 bits gives 1 remainder 4, so 2.
        int res1 = size / 8;
        int res2 = size % 8;
        
        if (res2 != 0) res1++;
        
        return new byte[res1];
    }
}
