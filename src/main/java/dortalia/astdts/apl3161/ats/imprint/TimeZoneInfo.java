/*
 * Holds a time zone id, an offset in minutes and a byte array stored as given; getOffsetSeconds
 * turns 540 into 32400.
 */
package dortalia.astdts.apl3161.ats.imprint;

public class TimeZoneInfo{
    public final int id;
    public final int offset;
    public final byte[] data;

    public TimeZoneInfo(int id, int offset, byte[] data) {
        this.id = id;
        this.offset = offset;
        this.data = data;
    }
    
    /**
     * Returns the time zone offset in seconds.
     */
    public int getOffsetSeconds() {
        return offset * 60;
    }
   
}
