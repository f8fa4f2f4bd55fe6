package app.asn1.model;

import app.asn1.real.bj;
import app.asn1.real.bm;
import app.asn1.real.bt;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.i;
import app.asn1.real.l;
import app.asn1.real.t;
import app.asn1.real.z;
import java.io.IOException;

/**
 * CHOICE between the general name alternatives, context-tagged [0] to [8].
 */
public class GeneralNameChoice extends bj {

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
    public String r() {

        switch (dq) {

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
        return "UNDEFINED";
    }

    /**
     * Access: otherName.
     */

    public void setOtherName(OtherName t) {
        a(TAG_OTHER_NAME, t);
    }

    /**
     * Access: rfc822Name.
     */

    public void setRfc822Name(t t) {
        a(TAG_RFC822_NAME, t);
    }

    /**
     * Access: dNSName.
     */

    public void setDnsName(t t) {
        a(TAG_DNS_NAME, t);
    }

    /**
     * Access: x400Address.
     */

    public void setX400Address(X400Address t) {
        a(TAG_X400_ADDRESS, t);
    }

    /**
     * Access: directoryName.
     */

    public void setDirectoryName(NameChoice t) {
        a(TAG_DIRECTORY_NAME, t);
    }

    /**
     * Access: ediPartyName.
     */
    
    public void setEdiPartyName(EdiPartyName t) {
        a(TAG_EDI_PARTY_NAME, t);
    }

    /**
     * Access: uniformResourceIdentifier.
     */
    
    public void setUniformResourceIdentifier(t t) {
        a(TAG_URI, t);
    }

    /**
     * Access: iPAddress.
     */
    
    public void setIpAddress(bm t) {
        a(TAG_IP_ADDRESS, t);
    }

    /**
     * Access: registeredID.
     */
    
    public void setRegisteredId(bt t) {
        a(TAG_REGISTERED_ID, t);
    }

    public void a(z decoder, boolean tagged, int length) throws l, IOException {
        
        bw tag = new bw();
        decoder.do__2(8);
        int len = decoder.do__3(tag);
        int tagnum = 0;
        
        if (tag.a((short) 0x80, (short) 0x20, 0))
            tagnum = TAG_OTHER_NAME;
        else if (tag.a((short) 0x80, (short) 0, 1))
            tagnum = TAG_RFC822_NAME;
        else if (tag.a((short) 0x80, (short) 0, 2))
            tagnum = TAG_DNS_NAME;
        else if (tag.a((short) 0x80, (short) 0x20, 3))
            tagnum = TAG_X400_ADDRESS;
        else if (tag.a((short) 0x80, (short) 0x20, 4))
            tagnum = TAG_DIRECTORY_NAME;
        else if (tag.a((short) 0x80, (short) 0x20, 5))
            tagnum = TAG_EDI_PARTY_NAME;
        else if (tag.a((short) 0x80, (short) 0, 6))
            tagnum = TAG_URI;
        else if (tag.a((short) 0x80, (short) 0, 7))
            tagnum = TAG_IP_ADDRESS;
        else if (tag.a((short) 0x80, (short) 0, 8))
            tagnum = TAG_REGISTERED_ID;
        else
            throw new i(decoder, tag);

        switch (tagnum) {

        case TAG_OTHER_NAME:
            a(TAG_OTHER_NAME, new OtherName());
            break;
        case TAG_RFC822_NAME:
            a(TAG_RFC822_NAME, new t());
            break;
        case TAG_DNS_NAME:
            a(TAG_DNS_NAME, new t());
            break;
        case TAG_X400_ADDRESS:
            a(TAG_X400_ADDRESS, new X400Address());
            break;
        case TAG_DIRECTORY_NAME:
            a(TAG_DIRECTORY_NAME, new NameChoice());
            break;
        case TAG_EDI_PARTY_NAME:
            a(TAG_EDI_PARTY_NAME, new EdiPartyName());
            break;
        case TAG_URI:
            a(TAG_URI, new t());
            break;
        case TAG_IP_ADDRESS:
            a(TAG_IP_ADDRESS, new bm());
            break;
        case TAG_REGISTERED_ID:
            a(TAG_REGISTERED_ID, new bt());
            break;
        }
        // only directoryName carries its own inner tag
        dp.a(decoder, tagnum == TAG_DIRECTORY_NAME, len);
    }


    public int a(f buffer, boolean tagged)
    throws l {
        int len = 0;
        
        switch (dq) {

        case TAG_OTHER_NAME:
            {
                int l = ((OtherName) s()).a(buffer, false);
                len += l;
                len += buffer.a((short) 0x80, (short) 0x20, 0, l);
            }
            break;
        case TAG_RFC822_NAME:
            {
                int l = ((t) s()).a(buffer, false);
                len += l;
                len += buffer.a((short) 0x80, (short) 0, 1, l);
            }
            break;
        case TAG_DNS_NAME:
            {
                int l = ((t) s()).a(buffer, false);
                len += l;
                len += buffer.a((short) 0x80, (short) 0, 2, l);
            }
            break;
        case TAG_X400_ADDRESS:
            {
                int l = ((X400Address) s()).a(buffer, false);
                len += l;
                len += buffer.a((short) 0x80, (short) 0x20, 3, l);
            }
            break;
        case TAG_DIRECTORY_NAME:
            {
                int l = ((NameChoice) s()).a(buffer, true);
                len += l;
                len += buffer.a((short) 0x80, (short) 0x20, 4, l);
            }
            break;
        case TAG_EDI_PARTY_NAME:
            {
                int l = ((EdiPartyName) s()).a(buffer, false);
                len += l;
                len += buffer.a((short) 0x80, (short) 0x20, 5, l);
            }
            break;
        case TAG_URI:
            {
                int l = ((t) s()).a(buffer, false);
                len += l;
                len += buffer.a((short) 0x80, (short) 0, 6, l);
            }
            break;
        case TAG_IP_ADDRESS:
            {
                int l = ((bm) s()).a(buffer, false);
                len += l;
                len += buffer.a((short) 0x80, (short) 0, 7, l);
            }
            break;
        case TAG_REGISTERED_ID:
            {
                int l = ((bt) s()).a(buffer, false);
                len += l;
                len += buffer.a((short) 0x80, (short) 0, 8, l);
            }
            break;
        default:
            throw new i();
        }

        return len;
    }

}
