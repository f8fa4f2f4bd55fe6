package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bi;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;

public class Context extends ao{
    public ShortIntegerValue version;
    public TaggedOptions signatureAlgorithm;
    public FormChoice issuerName;
    public OptionalPairSequence validityTime;
    public TextValue3 extensionBits;
    public StringPair subjectKey;
    public ExtensionList revokedList;
    public OptionalTag flags;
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

    public void a(z decoder, boolean hasLen, int length) throws l, IOException {
        if (hasLen)
            length = a(decoder, bw.a);
        clearFields();
        bd iterator = new bd(decoder, length);
        bu berLength = new bu();
        // universal INTEGER
        if(!iterator.a((short) 0, (short) 0, 2, berLength, false))
            throw new bi(decoder); //error required-version
        version=new ShortIntegerValue();
        version.a(decoder,true,berLength.a);

        // universal constructed SEQUENCE
        if(!iterator.a((short) 0, (short) 32, 16, berLength, false))
            throw new bi(decoder); //error sig
        signatureAlgorithm = new TaggedOptions();
        signatureAlgorithm.a(decoder,true,berLength.a);
        if(iterator.a())
            throw new bi(decoder);
        bw curTag = decoder.char_();
        // SEQUENCE or context [0]
        if(!curTag.a((short) 0, (short) 32, 16)&&!curTag.a((short) 128, (short) 32, 0))
            throw new bi(decoder); //error name
        issuerName=new FormChoice();
        issuerName.a(decoder,true,berLength.a);

        if(!iterator.a((short) 0, (short) 32, 16, berLength, false))
            throw new bi(decoder);
        validityTime = new OptionalPairSequence();
        validityTime.a(decoder,true,berLength.a);

        if(!iterator.a((short) 0, (short) 0, 2, berLength, false))
            throw new bi(decoder);
        extensionBits = new TextValue3();
        extensionBits.a(decoder,true,berLength.a);

        if(!iterator.a((short) 0, (short) 32, 16, berLength, false))
            throw new bi(decoder);
        subjectKey=new StringPair();
        subjectKey.a(decoder,true,berLength.a);

        if(!iterator.a((short) 0, (short) 32, 16, berLength, false))
            throw new bi(decoder);
        revokedList=new ExtensionList();
        revokedList.a(decoder,true,berLength.a);

        // universal BIT STRING, optional
        if(iterator.a((short) 0, (short) 0, 3, berLength, false)) {
            flags=new OptionalTag();
            flags.a(decoder, true, berLength.a);
        }

        if(iterator.a((short) 0, (short) 32, 16, berLength, false)) {
            extensions=new ElementList2();
            extensions.a(decoder, true, berLength.a);
        }
    }

    @Override
    public int a(f buffer, boolean hasLen) throws l {
        int totalLen=0;
        if(extensions!=null)
            totalLen += extensions.a(buffer, true);
        if(flags!=null)
            totalLen += flags.a(buffer, true);
        totalLen += revokedList.a(buffer,true);
        totalLen += subjectKey.a(buffer,true);
        totalLen += extensionBits.a(buffer,true);
        totalLen += validityTime.a(buffer,true);
        totalLen += issuerName.a(buffer,true);
        totalLen += signatureAlgorithm.a(buffer,true);
        totalLen += version.a(buffer,true);
        if(hasLen)
            totalLen += buffer.a(bw.a,totalLen);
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

    public Context(ShortIntegerValue version, TaggedOptions signatureAlgorithm, FormChoice issuerName, OptionalPairSequence validityTime, TextValue3 extensionBits, StringPair subjectKey, ExtensionList revokedList) {
        this.version = version;
        this.signatureAlgorithm = signatureAlgorithm;
        this.issuerName = issuerName;
        this.validityTime = validityTime;
        this.extensionBits = extensionBits;
        this.subjectKey = subjectKey;
        this.revokedList = revokedList;
    }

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
