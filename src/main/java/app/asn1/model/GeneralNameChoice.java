/*
 * Models a general name CHOICE whose alternatives are told apart on the wire by a context-specific
 * tag from [0] to [8], and in memory by an index from 1 to 9 kept by ChoiceBase. Decode reads one
 * header, maps its tag number and constructed bit to an index, installs an empty element of the
 * matching type and lets it read its content using the header length. Encode does the reverse for
 * the current index, writing the element content first and then the context header around it.
 * typeName and the setters use the same index constants.
 */
package app.asn1.model;

import app.asn1.real.ChoiceBase;
import app.asn1.real.OctetString;
import app.asn1.real.ObjectIdentifier;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ChoiceException;
import app.asn1.real.ASN1Exception;
import app.asn1.real.IA5String;
import app.asn1.real.BerDecoder;
import java.io.IOException;

/**
 * CHOICE between the general name alternatives, context-tagged [0] to [8].
 */
public class GeneralNameChoice extends ChoiceBase {

    /**
     * Each index is one above its tag number: TAG_DNS_NAME is 3, yet dNSName is read and written
     * under [2], and TAG_REGISTERED_ID is 9 under [8].
     */
    public static final byte TAG_OTHER_NAME = 0x01;
    public static final byte TAG_RFC822_NAME = 0x02;
    public static final byte TAG_DNS_NAME = 0x03;
    public static final byte TAG_X400_ADDRESS = 0x04;
    public static final byte TAG_DIRECTORY_NAME = 0x05;
    public static final byte TAG_EDI_PARTY_NAME = 0x06;
    public static final byte TAG_URI = 0x07;
    public static final byte TAG_IP_ADDRESS = 0x08;
    public static final byte TAG_REGISTERED_ID = 0x09;


    /**
     * Returns the name of this choice.
     */

    @Override
    public String typeName() {

        switch (choiceIndex) {

        case TAG_OTHER_NAME:
            return "otherName";
        case TAG_RFC822_NAME:
            return "rfc822Name";
        case TAG_DNS_NAME:
            return "dNSName";
        case TAG_X400_ADDRESS:
            return "x400Address";
        case TAG_DIRECTORY_NAME:
            return "directoryName";
        case TAG_EDI_PARTY_NAME:
            return "ediPartyName";
        case TAG_URI:
            return "uniformResourceIdentifier";
        case TAG_IP_ADDRESS:
            return "iPAddress";
        case TAG_REGISTERED_ID:
            return "registeredID";
        }
        // Reached for any index outside 1 to 9, including one that was never set, so typeName does
        // not throw.
        return "UNDEFINED";
    }

    /**
     * Access: otherName.
     */

    public void setOtherName(TaggedPair t) {
        setChoice(TAG_OTHER_NAME, t);
    }

    /**
     * Access: rfc822Name.
     */

    public void setRfc822Name(IA5String t) {
        setChoice(TAG_RFC822_NAME, t);
    }

    /**
     * Access: dNSName.
     */

    public void setDnsName(IA5String t) {
        setChoice(TAG_DNS_NAME, t);
    }

    /**
     * Access: x400Address.
     */

    public void setX400Address(X400Address t) {
        setChoice(TAG_X400_ADDRESS, t);
    }

    /**
     * Access: directoryName.
     */

    public void setDirectoryName(NameChoice t) {
        // directoryName is the only alternative whose element is encoded and decoded with its own
        // inner tag beneath the [4] wrapper.
        setChoice(TAG_DIRECTORY_NAME, t);
    }

    /**
     * Access: ediPartyName.
     */
    
    public void setEdiPartyName(TaggedPair2 t) {
        setChoice(TAG_EDI_PARTY_NAME, t);
    }

    /**
     * Access: uniformResourceIdentifier.
     */
    
    public void setUniformResourceIdentifier(IA5String t) {
        setChoice(TAG_URI, t);
    }

    /**
     * Access: iPAddress.
     */
    
    public void setIpAddress(OctetString t) {
        setChoice(TAG_IP_ADDRESS, t);
    }

    /**
     * Access: registeredID.
     */
    
    public void setRegisteredId(ObjectIdentifier t) {
        setChoice(TAG_REGISTERED_ID, t);
    }

    /**
     * The choice reads its own header, so the tagged and length arguments are not consulted; the
     * length taken from that header is what the element receives.
     */
    public void decode(BerDecoder decoder, boolean tagged, int length) throws ASN1Exception, IOException {
        
        Tag tag = new Tag();
        decoder.markInput(8);
        int len = decoder.readHeader(tag);
        int tagnum = 0;
        
        // Each alternative is matched with the form the code expects for it: 0x20 for otherName,
        // x400Address, directoryName and ediPartyName, and 0 for the rest. A header that matches
        // none of them raises ChoiceException before any element is created.
        if (tag.matches((short) 0x80, (short) 0x20, 0))
            tagnum = TAG_OTHER_NAME;
        else if (tag.matches((short) 0x80, (short) 0, 1))
            tagnum = TAG_RFC822_NAME;
        else if (tag.matches((short) 0x80, (short) 0, 2))
            tagnum = TAG_DNS_NAME;
        else if (tag.matches((short) 0x80, (short) 0x20, 3))
            tagnum = TAG_X400_ADDRESS;
        else if (tag.matches((short) 0x80, (short) 0x20, 4))
            tagnum = TAG_DIRECTORY_NAME;
        else if (tag.matches((short) 0x80, (short) 0x20, 5))
            tagnum = TAG_EDI_PARTY_NAME;
        else if (tag.matches((short) 0x80, (short) 0, 6))
            tagnum = TAG_URI;
        else if (tag.matches((short) 0x80, (short) 0, 7))
            tagnum = TAG_IP_ADDRESS;
        else if (tag.matches((short) 0x80, (short) 0, 8))
            tagnum = TAG_REGISTERED_ID;
        else
            throw new ChoiceException(decoder, tag);

        // The switch only installs an empty element of the type for tagnum; the decode call after
        // it fills that element from the input.
        switch (tagnum) {

        case TAG_OTHER_NAME:
            setChoice(TAG_OTHER_NAME, new TaggedPair());
            break;
        case TAG_RFC822_NAME:
            setChoice(TAG_RFC822_NAME, new IA5String());
            break;
        case TAG_DNS_NAME:
            setChoice(TAG_DNS_NAME, new IA5String());
            break;
        case TAG_X400_ADDRESS:
            setChoice(TAG_X400_ADDRESS, new X400Address());
            break;
        case TAG_DIRECTORY_NAME:
            setChoice(TAG_DIRECTORY_NAME, new NameChoice());
            break;
        case TAG_EDI_PARTY_NAME:
            setChoice(TAG_EDI_PARTY_NAME, new TaggedPair2());
            break;
        case TAG_URI:
            setChoice(TAG_URI, new IA5String());
            break;
        case TAG_IP_ADDRESS:
            setChoice(TAG_IP_ADDRESS, new OctetString());
            break;
        case TAG_REGISTERED_ID:
            setChoice(TAG_REGISTERED_ID, new ObjectIdentifier());
            break;
        }
        // only directoryName carries its own inner tag
        element.decode(decoder, tagnum == TAG_DIRECTORY_NAME, len);
    }


    /**
     * Each branch encodes the element without its own tag, except directoryName, then writes the
     * context header around the returned content length l, so the result is l plus the header's
     * size. For an rfc822Name with 20 content bytes, writeHeader gets tag [1], primitive, length
     * 20, and the method returns 20 plus whatever that header took.
     */
    public int encode(EncodeBuffer buffer, boolean tagged)
    throws ASN1Exception {
        int len = 0;
        
        switch (choiceIndex) {

        case TAG_OTHER_NAME:
            {
                int l = ((TaggedPair) getElement()).encode(buffer, false);
                len += l;
                len += buffer.writeHeader((short) 0x80, (short) 0x20, 0, l);
            }
            break;
        case TAG_RFC822_NAME:
            {
                int l = ((IA5String) getElement()).encode(buffer, false);
                len += l;
                len += buffer.writeHeader((short) 0x80, (short) 0, 1, l);
            }
            break;
        case TAG_DNS_NAME:
            {
                int l = ((IA5String) getElement()).encode(buffer, false);
                len += l;
                len += buffer.writeHeader((short) 0x80, (short) 0, 2, l);
            }
            break;
        case TAG_X400_ADDRESS:
            {
                int l = ((X400Address) getElement()).encode(buffer, false);
                len += l;
                len += buffer.writeHeader((short) 0x80, (short) 0x20, 3, l);
            }
            break;
        case TAG_DIRECTORY_NAME:
            {
                // Passing true keeps NameChoice's own tag inside [4], matching the tagged flag
                // that decode gives only to directoryName; changing one side without the other
                // breaks round trips.
                int l = ((NameChoice) getElement()).encode(buffer, true);
                len += l;
                len += buffer.writeHeader((short) 0x80, (short) 0x20, 4, l);
            }
            break;
        case TAG_EDI_PARTY_NAME:
            {
                int l = ((TaggedPair2) getElement()).encode(buffer, false);
                len += l;
                len += buffer.writeHeader((short) 0x80, (short) 0x20, 5, l);
            }
            break;
        case TAG_URI:
            {
                int l = ((IA5String) getElement()).encode(buffer, false);
                len += l;
                len += buffer.writeHeader((short) 0x80, (short) 0, 6, l);
            }
            break;
        case TAG_IP_ADDRESS:
            {
                int l = ((OctetString) getElement()).encode(buffer, false);
                len += l;
                len += buffer.writeHeader((short) 0x80, (short) 0, 7, l);
            }
            break;
        case TAG_REGISTERED_ID:
            {
                int l = ((ObjectIdentifier) getElement()).encode(buffer, false);
                len += l;
                len += buffer.writeHeader((short) 0x80, (short) 0, 8, l);
            }
            break;
        // Thrown when choiceIndex holds none of the nine indexes, for example when neither a
        // setter nor decode has run; nothing is written in that case.
        default:
            throw new ChoiceException();
        }

        return len;
    }

}
