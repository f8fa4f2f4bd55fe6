/*
 * Holds an ASN.1 REAL as a Java double and converts it to and from BER contents octets. decode
 * reads the length, then a first octet that selects a one-byte infinity code, a binary form (sign,
 * base, scale, exponent length, exponent, mantissa) or decimal characters parsed with
 * Double.valueOf. encode splits the double into an odd integer mantissa and a base-2 exponent and
 * writes the pieces in the reverse of the order decode reads them, adding the header when
 * implicitTag is set. toDecimalString builds scientific-notation text from the same split.
 */
package app.asn1.real;

import java.io.IOException;

public class RealValue extends Asn1Type {

    /**
     * Tag for the header, read by decode and written by encode only when implicitTag is true.
     */
    public static final Tag realTag = new Tag((short) 0, (short) 0, 9);

    /**
     * Whole contents octet for the one-byte special values, as in X.690: 0x40 is plus infinity and
     * 0x41 minus infinity.
     */
    private static final int POSITIVE_INFINITY_CODE = 0x40;
    private static final int NEGATIVE_INFINITY_CODE = 0x41;

    /**
     * Masks over the first binary-form octet: bit 8 selects binary, bit 7 the sign, bits 6-5 the
     * base, bits 4-3 a scale F that multiplies the mantissa by 2^F, and bits 2-1 the exponent
     * length, where code 3 means a separate length octet follows.
     */
    private static final int BINARY_FLAG = 0x80;
    private static final int SIGN_FLAG = 0x40;
    private static final int EXP_LENGTH_MASK = 0x03;
    private static final int EXP_LENGTH_1 = 0x00;
    private static final int EXP_LENGTH_2 = 0x01;
    private static final int EXP_LENGTH_3 = 0x02;
    private static final int EXP_LENGTH_4 = 0x03;
    private static final int SCALE_MASK = 0x0C;
    private static final int BASE_MASK = 0x30;
    private static final int BASE_2 = 0x00;
    private static final int BASE_8 = 0x10;
    private static final int BASE_16 = 0x20;
    /**
     * In decimal form the low six bits give the NR form, which decides which characters decode
     * accepts.
     */
    private static final int NR_FORMAT_MASK = 0x3F;

    /**
     * log10(2), used to rewrite 2^e as 10^(e * LOG10_2).
     */
    private static final double LOG10_2 = 0.3010299956639812;

    public double value;

    public RealValue() {
        this.value = 0.0;
    }

    public RealValue(double value) {
        this.value = value;
    }



    public void decode(BerDecoder reader, boolean implicitTag, int length)
            throws ASN1Exception, IOException {
        int l = implicitTag ? readTagLength(reader, realTag) : length;
        // A zero length means the value zero, with no first octet to read.
        if (l == 0) {
            value = 0.0;
            return;
        }

        // Read the decoding flags
        int flags = reader.readByte();
        // l still counts the first octet, so one means nothing follows and only an infinity code
        // is valid.
        if (l == 1) {
            // Expect infinity code or invalid value
            switch (flags) {
                case POSITIVE_INFINITY_CODE:
                    value = Double.POSITIVE_INFINITY;
                    break;
                case NEGATIVE_INFINITY_CODE:
                    value = Double.NEGATIVE_INFINITY;
                    break;
                default:
                    throw new ASN1Exception(reader, "Invalid REAL value");
            }
            return;
        }
        l--;
        if ((flags & BINARY_FLAG) != 0) {
            // Binary encoding
            int elen; // Exponent length
            switch (flags & EXP_LENGTH_MASK) {
                case EXP_LENGTH_1:
                    elen = 1;
                    break;
                case EXP_LENGTH_2:
                    elen = 2;
                    break;
                case EXP_LENGTH_3:
                    elen = 3;
                    break;
                // Code 3: the exponent length sits in the next octet, which also counts against l.
                default:
                    elen = reader.readByte();
                    l--;
            }
            // A zero length, or one longer than what remains, would leave no valid exponent or
            // mantissa.
            if (elen <= 0 || elen > l) {
                throw new ASN1Exception(reader, "Invalid REAL value");
            }
            int exp = (int) reader.readUnsigned(elen, true);
            l -= elen;
            // Value
            long n = reader.readUnsigned(l, false) * (1 << ((flags & SCALE_MASK) >> 2));
            // Base
            int base;
            // Base code 3 is undefined and rejected.
            switch (flags & BASE_MASK) {
                case BASE_2:
                    base = 2;
                    break;
                case BASE_8:
                    base = 8;
                    break;
                case BASE_16:
                    base = 16;
                    break;
                default:
                    throw new ASN1Exception(reader, "Invalid REAL value");
            }
            // Example: contents 0x80 0x01 0x03 give base 2, scale 0, elen 1, exp 1 and n 3, so the
            // value is 3 * 2^1 = 6.0.
            this.value = n * Math.pow(base, exp);
            // Negative value?
            if ((flags & SIGN_FLAG) != 0) value = -this.value;
            reader.setTagClass((short) 9);
            return;
        }
        // Decimal encoding
        StringBuffer sb = new StringBuffer();
        // Collects exactly l characters; running out of input first is an end-of-input error.
        while (l > 0) {
            int c = reader.readAndCapture();
            if (c == -1) {
                throw new EndOfInputException(reader);
            }
            sb.append((char) c);
            l--;
        }
        int nrForm = flags & NR_FORMAT_MASK;
        // Spaces are skipped only while dot is still zero. NR1 accepts digits and signs, NR2 adds
        // '.' and ',' (rewritten to '.' for Double.valueOf), NR3 adds 'E' and 'e'; any other
        // character fails.
        int dot = 0; // characters of the number accepted so far
        char c;
        for (int i = 0; i < sb.length(); i++) {
            c = sb.charAt(i);
            if (nrForm >= 2 && c == ',') {
                sb.setCharAt(i, '.');
                dot++;
                continue;
            }
            if ((nrForm >= 1 && ((c >= '0' && c <= '9') || c == '+' || c == '-'))
                    || (nrForm >= 2 && c == '.')
                    || (nrForm == 3 && (c == 'E' || c == 'e'))) {
                dot++;
                continue;
            }
            // Spaces are only allowed before the number
            if (dot == 0 && c == ' ') {
                continue;
            }
            throw new ASN1Exception(reader, "Invalid REAL value");
        }
        // Double.valueOf does the real parse, so accepted characters in a bad order, such as
        // "1-2", are still rejected here.
        try {
            this.value = Double.valueOf(sb.toString()).doubleValue();
        } catch (NumberFormatException e) {
            throw new ASN1Exception(reader, "Invalid REAL value");
        }
        reader.setTagClass((short) 9);
    }

    /**
     * Counts trailing zero bits by halving the search: n picks the lowest non-zero byte, then its
     * low bits add the rest. Example: i = 8 gives n = 24, then 24 + 5 = 29, so 3 is returned; i =
     * 0 passes no test and returns 32.
     */
    private static int trailingZeros32(int i) {
        // n is 32 minus the number of trailing zero bits
        int n;
        if ((i & 0xFFFF) != 0) {
            if ((i & 0xFF) != 0) {
                n = 24;
            } else {
                n = 16;
                i >>>= 8;
            }
        } else {
            i >>>= 16;
            if ((i & 0xFF) != 0) {
                n = 8;
            } else {
                n = 0;
                i >>>= 8;
            }
        }
        if ((i & 0xF) != 0) {
            if ((i & 3) != 0) {
                n += ((i & 1) != 0) ? 8 : 7;
            } else {
                n += ((i & 4) != 0) ? 6 : 5;
            }
        } else if ((i & 0x30) != 0) {
            n += ((i & 0x10) != 0) ? 4 : 3;
        } else if ((i & 0x40) != 0) {
            n += 2;
        } else if ((i & 0x80) != 0) {
            n += 1;
        }
        return 32 - n;
    }

    /**
     * A zero low word counts as 32, so the high word's count is added to 32; a zero long gives 64.
     */
    private static int trailingZeros64(long i) {
        int lz = trailingZeros32((int) i);
        if (lz < 32)
            return lz;
        return trailingZeros32((int) (i >>> 32)) + 32;
    }


    public int encode(EncodeBuffer writer, boolean implicitTag)
            throws ASN1Exception {
        int l = 0;
        if (this.value == Double.NEGATIVE_INFINITY) {
            l = writer.writeLong(NEGATIVE_INFINITY_CODE);
        } else if (this.value == Double.POSITIVE_INFINITY) {
            l = writer.writeLong(POSITIVE_INFINITY_CODE);
        } else if (this.value != 0.0) {
            // Splits the IEEE 754 bits so the value is s * m * 2^e with integer m: 1075 is the
            // 1023 bias plus 52 fraction bits, normal numbers add the hidden bit 2^52, and
            // subnormals shift the fraction left once to share the same e.
            long b = Double.doubleToLongBits(this.value);
            long sign = b >> 63;
            int s = (sign == 0) ? 1 : -1;
            int rawExp = (int) ((b >> 52) & 0x7FFL);
            int e = rawExp - 1075;
            long m = (rawExp == 0)
                    ? (b & 0xFFFFFFFFFFFFFL) << 1
                    : (b & 0xFFFFFFFFFFFFFL) | 0x10000000000000L;
            // Dropping trailing zeros makes m odd and raises e, so both fit in fewer octets.
            // Example: 6.0 has raw exponent 1025, e = -50 and m = 3 * 2^51; shifting by 51 gives m
            // = 3, e = 1.
            if (m != 0) {
                int shift = trailingZeros64(m);
                m >>>= shift;
                e += shift;
            }
            // Writes run mantissa, exponent, optional length octet, first octet, then header, the
            // reverse of decode's reading order; each returned byte count is added to l.
            l += writer.writeLong(m);
            int expLength = writer.writeLong(e);
            l += expLength;
            // Base 2 and scale 0 are implied by leaving those bits clear.
            int flags = BINARY_FLAG;
            if (s == -1) flags |= SIGN_FLAG;
            switch (expLength) {
                case 1:
                    flags |= EXP_LENGTH_1;
                    break;
                case 2:
                    flags |= EXP_LENGTH_2;
                    break;
                case 3:
                    flags |= EXP_LENGTH_3;
                    break;
                // Exponents over three octets use code 3 and need the length octet that decode
                // reads before the exponent.
                default:
                    flags |= EXP_LENGTH_4;
                    l += writer.writeLong(expLength);
            }
            writer.writeByte((byte) flags);
            l++;
        }
        if (implicitTag)
            l += writer.writeHeader(realTag, l);
        return l;
    }

    /**
     * Plain == comparison: NaN never equals anything and 0.0 equals -0.0.
     */
    public boolean isEqualTo(double val) {
        return (this.value == val);
    }

    public boolean isEqualToReal(RealValue val) {
        return (this.value == val.value);
    }

    public String toString() {
        return Double.toString(this.value);
    }

    /**
     * Produces d.dddE+x text with up to 14 fraction digits, trailing zeros cut but at least one
     * kept; zero of either sign gives "0".
     */
    public String toDecimalString() {
        if (this.value == 0.0) {
            return "0";
        }
        long b = Double.doubleToLongBits(this.value);
        long sign = b >> 63;
        int s = (sign == 0) ? 1 : -1;
        int rawExp = (int) ((b >> 52) & 0x7FFL);
        int e = rawExp - 1075;
        long m = (rawExp == 0)
                ? (b & 0xFFFFFFFFFFFFFL) << 1
                : (b & 0xFFFFFFFFFFFFFL) | 0x10000000000000L;
        // Turn m * 2^e into val * 10^exp
        double d = e * LOG10_2;
        // Since 2^e = 10^d, exp takes d truncated toward zero and the fractional rest goes into
        // val, which the loop divides below 10 while raising exp. Example: for 1.0, m = 2^52 and e
        // = -52, so d is about -15.65, exp starts at -15 and val near 1e15 is divided until exp
        // reaches about 0.
        int exp = (int) d;
        double val = m * Math.pow(10.0, d - exp);
        for (; val >= 10.0; exp++) {
            val /= 10.0;
        }
        StringBuffer sb = new StringBuffer();
        int digit = (int) val;
        if (s < 0) {
            sb.append('-');
        }
        sb.append(String.valueOf(digit));
        sb.append('.');
        // 5e-15 is half a unit in the 14th fraction place, so the expansion rounds there instead
        // of truncating.
        val += 0.000000000000005;
        int kept = 0; // number of fraction digits kept
        int start = sb.length();
        // Each pass moves the next decimal digit into the units place; kept records the last
        // non-zero digit so the cut below drops trailing zeros.
        for (int i = 0; val != 0.0 && i < 14; i++) {
            val = (val - digit) * 10.0;
            digit = (int) val;
            if (digit != 0) {
                kept = i + 1;
            }
            sb.append((char) ('0' + digit));
        }
        if (kept == 0) kept++;
        sb.setLength(start + kept);
        // String.valueOf supplies the minus for negative exponents, so only non-negative ones need
        // '+'.
        if (exp >= 0) {
            sb.append("E+");
        } else {
            sb.append('E');
        }
        sb.append(String.valueOf(exp));

        return sb.toString();
    }
}
