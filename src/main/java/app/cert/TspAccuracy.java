package app.cert;

/**
 * The <code>TspAccuracy</code> provides access to the 
 * accuracy information of the time stamp given in the 
 * time stamp response.
 *
 */

public class TspAccuracy {


    /**
     * Returns the seconds component
     */
    public int getSeconds() {
        // Zero when the response gave no seconds value.
        return seconds;
    }


    /**
     * Returns the milliseconds component
     */
    public int getMillis() {
        return millis;
    }


    /**
     * Returns the microseconds component
     */
    public int getMicros() {
        return micros;
    }


    /**
     * The accracuy information breakdown
     */
    private int seconds;
    private int millis;
    private int micros;


    /**
     * Constructor for the class
     */
    public TspAccuracy(int seconds, int millis, int micros) {
        // Values are stored as given; no range check is made.
        this.seconds = seconds;
        this.millis = millis;
        this.micros = micros;       
    }
}
