package app.asn1.model;

import java.io.IOException;

public class TimeChoice
    extends aaa.c.a.a.bj
{
    public static final byte UTC_TIME = 1;
    public static final byte GENERALIZED_TIME = 2;

    public String r() {
        switch (dq) {
            case UTC_TIME:
                return "utcTime";
            case GENERALIZED_TIME:
                return "generalTime";
            default:
                return "UNDEFINED";
        }
    }

    public void setUtcTime(aaa.c.a.a.bv val) {
        a(UTC_TIME, val);
    }

    public void setGeneralTime(aaa.c.a.a.s val) {
        a(GENERALIZED_TIME, val);
    }

    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        aaa.c.a.a.bw tag = new aaa.c.a.a.bw();
        // Peek at the tag, then rewind so the chosen alternative reads it again.
        ber.do__2(8);
    
        len = ber.do__3(tag);
    
        if (tag.a((short)0, (short)0, 23)) {
            ber.for__2();
            a(UTC_TIME, new aaa.c.a.a.bv(true));
            dp.a(ber, true, len);
        }
        else if (tag.a((short)0, (short)0, 24)) {
            ber.for__2();
            a(GENERALIZED_TIME, new aaa.c.a.a.s(true));
            dp.a(ber, true, len);
        }
        else
            throw new aaa.c.a.a.i(ber, tag);
    }

    public int a(aaa.c.a.a.f buffer, boolean withTag)
        throws aaa.c.a.a.l
    {
        int len = 0;
    
        switch (dq) {
            case UTC_TIME:
                len += ((aaa.c.a.a.bv)s()).a(buffer, true);
                break;
            case GENERALIZED_TIME:
                len += ((aaa.c.a.a.s)s()).a(buffer, true);
                break;
            default:
                throw new aaa.c.a.a.i();
        }
    
        return len;
    }
}
