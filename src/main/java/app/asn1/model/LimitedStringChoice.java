/*
 * Models an ASN.1 SET whose two members, a PrintableString and a TeletexString, are each optional
 * and limited to a length of 1..30. decode clears both fields and walks the SET content, accepting
 * each member once in either order. encode writes whichever fields are non-null, checking each
 * length first, and can add the SET header. The public fields are the shared state, and null means
 * absent on both paths.
 */
package app.asn1.model;

import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;

/**
 * Set of an optional PrintableString and an optional TeletexString.
 */
public class LimitedStringChoice extends app.asn1.real.Asn1Type {

    /** Clear both string components. */
    public void clearStrings() {
        // decode calls this first so that a reused object starts empty; without it, a string left
        // from an earlier decode would make the first matching member look like a duplicate.
        printableString = null;
        teletexString = null;
    }

    /** Optional printable string component. */
    public PrintableString printableString;

    /** Optional teletex string component. */
    public TeletexString teletexString;

    @Override
    public void decode(BerDecoder decoder, boolean withTag, int expectedLength)
        throws app.asn1.real.ASN1Exception, java.io.IOException {

        Tag tag;
        // With withTag, readTagLength reads the SET header here; otherwise the caller has already
        // consumed it and passes in the content length.
        int length = withTag ? readTagLength(decoder, Tag.SET) : expectedLength;

        // --- Reset components ---
        clearStrings();

        // --- Decode the content ---
        ElementIterator it = new ElementIterator(decoder, length);
        // One Tag object is reused for every member header read in the loop.
        tag = new Tag();
        while (!it.atEnd()) {
            // Each member is marked before its header is read, so a matching branch can rewind and
            // let the string read its own header.
            decoder.markInput(8);
            int len = decoder.readHeader(tag);
            // Tag 19 is PrintableString and 20 is TeletexString; the members may arrive in either
            // order because this is a SET.
            if (tag.matches((short) 0, (short) 0, 19)) {
                // A non-null field here means this member has already appeared once in the SET, so
                // a second copy throws UnexpectedTagException.
                if (printableString == null) {
                    decoder.rewindInput(); // reread tag
                    printableString = new PrintableString();
                    printableString.decode(decoder, true, len);
                    // The 1..30 bound is applied after the string is read; for example, a length
                    // of 31 throws ConstraintException.
                    if (printableString.getLength() < 1 || printableString.getLength() > 30)
                        throw new app.asn1.real.ConstraintException(
                            decoder, "printable_string.getLength()", printableString.getLength());
                } else {
                    throw new app.asn1.real.UnexpectedTagException(decoder, tag);
                }
            } else if (tag.matches((short) 0, (short) 0, 20)) {
                if (teletexString == null) {
                    decoder.rewindInput(); // reread tag
                    teletexString = new TeletexString();
                    teletexString.decode(decoder, true, len);
                    if (teletexString.getLength() < 1 || teletexString.getLength() > 30)
                        throw new app.asn1.real.ConstraintException(
                            decoder, "teletex_string.getLength()", teletexString.getLength());
                } else {
                    throw new app.asn1.real.UnexpectedTagException(decoder, tag);
                }
            } else {
                // Any other tag is not a member of this SET; a UTF8String header (tag 12), for
                // example, throws NotInSetException.
                throw new app.asn1.real.NotInSetException(decoder, tag);
            }
        }

    }

    /**
     * An empty SET with both fields null still encodes, giving content length 0 plus the SET
     * header when useTag is set.
     */
    @Override
    public int encode(app.asn1.real.EncodeBuffer buf, boolean useTag)
        throws app.asn1.real.ASN1Exception {

        // --- Encode the content ---
        int length = 0;

        // Write fields in reverse order
        if (teletexString != null) {
            // Each bound is checked just before its member is written, so an out-of-range
            // TeletexString aborts before any member bytes reach buf.
            if (teletexString.getLength() < 1 || teletexString.getLength() > 30)
                throw new app.asn1.real.ConstraintException(
                    buf, "teletex_string.getLength()", teletexString.getLength());
            length += teletexString.encode(buf, true);
        }
        // The PrintableString is written after the TeletexString, which is the reverse of the
        // member order.
        if (printableString != null) {
            if (printableString.getLength() < 1 || printableString.getLength() > 30)
                throw new app.asn1.real.ConstraintException(
                    buf, "printable_string.getLength()", printableString.getLength());
            length += printableString.encode(buf, true);
        }

        // --- Write header ---
        if (useTag)
            length += buf.writeHeader(Tag.SET, length);

        // The total covers both members and, when useTag is set, the header.
        return length;
    }

    // Constructors ------------------------------------------------------------

    public LimitedStringChoice() {}

    /**
     * Either argument may be null to leave that member absent.
     */
    public LimitedStringChoice(PrintableString pasn1, TeletexString tasn1) {
        printableString = pasn1;
        teletexString = tasn1;
    }

    /**
     * Both members are always created here, so both are present and both must fall within 1..30
     * when encoded.
     */
    public LimitedStringChoice(String pstr, String tstr) {
        printableString = new PrintableString(pstr);
        teletexString = new TeletexString(tstr);
    }

}
