package dortalia.astdts.apl3161.ats.imprint;

public class TimeZoneInfo{
    public final int sign;
    public final int hours;
    public final byte[] data;

    public TimeZoneInfo(int sign, int hours, byte[] data) {
        this.sign = sign;
        this.hours = hours;
        this.data = data;
    }
    
    /**
     * Returns the time zone offset in minutes.
     */
    public int getMinutes() {
        return hours * 60;
    }
   
}
