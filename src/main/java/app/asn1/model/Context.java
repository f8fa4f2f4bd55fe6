/*
 * Models a SEQUENCE of seven required elements followed by two optional ones, and converts it to
 * and from BER. decode clears every field, then walks an ElementIterator over the content length.
 * For each element it checks the tag before creating the matching field object, which then decodes
 * its own contents. A wrong or missing required tag raises UnexpectedTagException. encode visits
 * the same fields in reverse, skips the two optional ones when they are null, and writes the
 * SEQUENCE header last, after the summed content length is known.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class Context extends Asn1Type{
    /**
     * Required first element, matched as a universal INTEGER (tag 2).
     */
    public ShortIntegerValue version;
    /**
     * Required second element, matched as a universal constructed SEQUENCE.
     */
    public TaggedOptions signatureAlgorithm;
    /**
     * Third element; decode accepts it under either a universal SEQUENCE tag or a constructed
     * context tag [0].
     */
    public FormChoice issuerName;
    public OptionalPairSequence validityTime;
    /**
     * Required; decode expects it under the universal INTEGER tag (2).
     */
    public TextValue3 extensionBits;
    public StringPair subjectKey;
    public ExtensionList revokedList;
    /**
     * Optional element tagged universal BIT STRING (3); null when absent.
     */
    public OptionalTag flags;
    /**
     * Optional trailing SEQUENCE; null when absent.
     */
    public ElementList2 extensions;


    public void clearFields() {
        version = null;
        signatureAlgorithm = null;
        issuerName = null;
        validityTime = null;
        extensionBits = null;
        subjectKey = null;
        revokedList = null;
        flags = null;
        extensions = null;
    }

    /**
     * When hasLen is true, the SEQUENCE header is read here and its length replaces the length
     * argument. When it is false, the caller has already consumed the header and passes the
     * content length.
     */
    public void decode(BerDecoder decoder, boolean hasLen, int length) throws ASN1Exception, IOException {
        if (hasLen)
            length = readTagLength(decoder, Tag.SEQUENCE);
        // Reset before parsing so that a reused instance drops optional fields left by an earlier
        // decode.
        clearFields();
        ElementIterator iterator = new ElementIterator(decoder, length);
        BerLength berLength = new BerLength();
        // universal INTEGER
        if(!iterator.matchTag((short) 0, (short) 0, 2, berLength, false))
            throw new UnexpectedTagException(decoder); //error required-version
        version=new ShortIntegerValue();
        version.decode(decoder,true,berLength.value);

        // universal constructed SEQUENCE
        if(!iterator.matchTag((short) 0, (short) 32, 16, berLength, false))
            throw new UnexpectedTagException(decoder); //error sig
        signatureAlgorithm = new TaggedOptions();
        signatureAlgorithm.decode(decoder,true,berLength.value);
        // The third element is read with readNewTag rather than matchTag, so its absence has to be
        // checked explicitly first.
        if(iterator.atEnd())
            throw new UnexpectedTagException(decoder);
        Tag curTag = decoder.readNewTag();
        // SEQUENCE or context [0]
        if(!curTag.matches((short) 0, (short) 32, 16)&&!curTag.matches((short) 128, (short) 32, 0))
            throw new UnexpectedTagException(decoder); //error name
        issuerName=new FormChoice();
        issuerName.decode(decoder,true,berLength.value);

        if(!iterator.matchTag((short) 0, (short) 32, 16, berLength, false))
            throw new UnexpectedTagException(decoder);
        validityTime = new OptionalPairSequence();
        validityTime.decode(decoder,true,berLength.value);

        if(!iterator.matchTag((short) 0, (short) 0, 2, berLength, false))
            throw new UnexpectedTagException(decoder);
        extensionBits = new TextValue3();
        extensionBits.decode(decoder,true,berLength.value);

        if(!iterator.matchTag((short) 0, (short) 32, 16, berLength, false))
            throw new UnexpectedTagException(decoder);
        subjectKey=new StringPair();
        subjectKey.decode(decoder,true,berLength.value);

        if(!iterator.matchTag((short) 0, (short) 32, 16, berLength, false))
            throw new UnexpectedTagException(decoder);
        revokedList=new ExtensionList();
        revokedList.decode(decoder,true,berLength.value);

        // universal BIT STRING, optional
        if(iterator.matchTag((short) 0, (short) 0, 3, berLength, false)) {
            flags=new OptionalTag();
            flags.decode(decoder, true, berLength.value);
        }

        // If this last optional SEQUENCE does not match, extensions stays null.
        if(iterator.matchTag((short) 0, (short) 32, 16, berLength, false)) {
            extensions=new ElementList2();
            extensions.decode(decoder, true, berLength.value);
        }
    }

    @Override
    public int encode(EncodeBuffer buffer, boolean hasLen) throws ASN1Exception {
        int totalLen=0;
        if(extensions!=null)
            totalLen += extensions.encode(buffer, true);
        if(flags!=null)
            totalLen += flags.encode(buffer, true);
        totalLen += revokedList.encode(buffer,true);
        totalLen += subjectKey.encode(buffer,true);
        totalLen += extensionBits.encode(buffer,true);
        totalLen += validityTime.encode(buffer,true);
        totalLen += issuerName.encode(buffer,true);
        totalLen += signatureAlgorithm.encode(buffer,true);
        totalLen += version.encode(buffer,true);
        // The returned length includes the header bytes only when hasLen is true.
        if(hasLen)
            totalLen += buffer.writeHeader(Tag.SEQUENCE,totalLen);
        return totalLen;
    }

    public Context(){}

    public Context(ShortIntegerValue version, TaggedOptions signatureAlgorithm, FormChoice issuerName, OptionalPairSequence validityTime, TextValue3 extensionBits, StringPair subjectKey, ExtensionList revokedList, OptionalTag flags, ElementList2 extensions) {
        this.version = version;
        this.signatureAlgorithm = signatureAlgorithm;
        this.issuerName = issuerName;
        this.validityTime = validityTime;
        this.extensionBits = extensionBits;
        this.subjectKey = subjectKey;
        this.revokedList = revokedList;
        this.flags = flags;
        this.extensions = extensions;
    }

    /**
     * Leaves flags and extensions null, so encode omits both.
     */
    public Context(ShortIntegerValue version, TaggedOptions signatureAlgorithm, FormChoice issuerName, OptionalPairSequence validityTime, TextValue3 extensionBits, StringPair subjectKey, ExtensionList revokedList) {
        this.version = version;
        this.signatureAlgorithm = signatureAlgorithm;
        this.issuerName = issuerName;
        this.validityTime = validityTime;
        this.extensionBits = extensionBits;
        this.subjectKey = subjectKey;
        this.revokedList = revokedList;
    }

    /**
     * Wraps the raw version number and extension bytes in their model types before storing them.
     */
    public Context(long version, TaggedOptions signatureAlgorithm, FormChoice issuerName, OptionalPairSequence validityTime, byte[] extensionBits, StringPair subjectKey, ExtensionList revokedList, OptionalTag flags, ElementList2 extensions) {
        this.version = new ShortIntegerValue(version);
        this.signatureAlgorithm = signatureAlgorithm;
        this.issuerName = issuerName;
        this.validityTime = validityTime;
        this.extensionBits = new TextValue3(extensionBits);
        this.subjectKey = subjectKey;
        this.revokedList = revokedList;
        this.flags = flags;
        this.extensions = extensions;
    }

    public Context(long version, TaggedOptions signatureAlgorithm, FormChoice issuerName, OptionalPairSequence validityTime, byte[] extensionBits, StringPair subjectKey, ExtensionList revokedList) {
        this.version = new ShortIntegerValue(version);
        this.signatureAlgorithm = signatureAlgorithm;
        this.issuerName = issuerName;
        this.validityTime = validityTime;
        this.extensionBits = new TextValue3(extensionBits);
        this.subjectKey = subjectKey;
        this.revokedList = revokedList;
    }
}
