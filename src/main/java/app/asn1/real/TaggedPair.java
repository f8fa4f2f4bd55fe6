/*
 * Holds two object identifiers, first and second, as a SEQUENCE whose components carry the tags 0
 * and 1. decode requires both in order, encode writes them back to front with their headers, and
 * dump prints whichever are set.
 */
package app.asn1.real;

import java.io.IOException;
import java.io.PrintStream;

public class TaggedPair extends Asn1Type {

    public ObjectIdentifier first;
    public ObjectIdentifier second;

    public TaggedPair() {}
    
    public TaggedPair(ObjectIdentifier n1, ObjectIdentifier n2) {
        first  = n1; second  = n2;
    }
    
  public TaggedPair(int[] n1, int[] n2) {
        first  = new ObjectIdentifier(n1);
        second  = new ObjectIdentifier(n2);
    }
    
    public void clearFields() {
        first = null;
        second = null;
    }
    
    public void decode(BerDecoder dec, boolean explicit, int length)
        throws ASN1Exception, IOException {
        int l = explicit ? readTagLength(dec, Tag.SEQUENCE) : length;
        
        // Clearing first means a decode that throws partway leaves no values from an earlier
        // decode.
        clearFields();
        
        ElementIterator iter = new ElementIterator(dec, l);
        BerLength ber_length = new BerLength();
        
        // Each component is required and must come in order; ber_length, filled by the match,
        // gives the content length passed to the identifier.
        if (!iter.matchTag(
            (short) 128, (short) 0, 0, ber_length, true)) throw new MissingElementException(dec);
        {
            first = new ObjectIdentifier();
            first.decode(dec, false, ber_length.value);
        }
        if (!iter.matchTag(
            (short) 128, (short) 0, 1, ber_length, true)) throw new MissingElementException(dec);
        {
            second = new ObjectIdentifier();
            second.decode(dec, false, ber_length.value);
        }
        if (explicit) {
            // -9999 marks an indefinite length closed by an end-of-contents tag.
            if (l == -9999) {
                readTagLength(dec, Tag.END_OF_CONTENTS);
            }
        }
        return;
    }
    
    public int encode(EncodeBuffer enc, boolean explicit)
        throws ASN1Exception {
        int res = 0;

        {
            // second is encoded before first and each header after its content, so the buffer,
            // filled from the end, reads first then second; both fields must be set.
            int l = second.encode(enc, false);
            res += l + enc.writeHeader((short) 128, (short) 0, 1, l);
        }
        {
            int l = first.encode(enc, false);
            res += l + enc.writeHeader((short) 128, (short) 0, 0, l);
        }
        if (explicit)
            res += enc.writeHeader(Tag.SEQUENCE, res);
        return res;
    }

    public void dump(PrintStream s, String fname, int dep) {
        printIndent(s, dep);
        s.println(fname + " {");
        // Fields left null by clearFields or a failed decode are skipped.
        if (first != null) {
            first.dump(s, "abstract_", dep + 1);
        }
        if (second != null) {
            second.dump(s, "transfer", dep + 1);
        }
        printIndent(s, dep);
        s.println("}");
    }

}
