package aaa.version;

/**
 *
 * Product version information for dsejdk runtime.
 *
 */

public class Version {

    /**
     * Several of these constants are not read by any method here; the getters below return
     * literals or the string constants directly.
     */
    private final static int VERSION_MAJOR        = 2;
    private final static int BUILD_PARTS          = 4;
    private final static int SPLIT_COUNT          = 2;
    private final static char VERSION_SEPARATOR   = '.';
    private final static char FIELD_SEPARATOR     = ' ';

    private final static long BASE_TIMESTAMP      = 0;          
    
    private final static long   BUILD_EPOCH       = 1131530465;
    private final static String BUILD_DATE        = "2005-11-09 10:01:05";
    private final static String RELEASE_DATE      = "2005-11-09 10:01:05";    
    private final static String PRODUCT_NAME      = "dsejdk";
    private final static String VERSION_STRING    = "2.4.2cam6";
    private final static String VERSION_LABEL     = VERSION_STRING;
    private final static String BUILD_VERSION     = "2.17.35cam7";
    /**
     * Two newline-terminated lines, the product version and the build version, each prefixed by
     * the product name.
     */
    private final static String VERSION_BANNER    = 
                    PRODUCT_NAME + FIELD_SEPARATOR + 
                    VERSION_STRING + "\n" + PRODUCT_NAME + "/build" +
                    FIELD_SEPARATOR + BUILD_VERSION + '\n';

    
  /**
   * @return the numeric product version
   */
    public final static double getNumericVersion() {
        // Hard-coded rather than derived from the constants; 2.4.2 reads as major 2, minor 4 at
        // three decimal places and 2 at six, giving 2.004002.
        return 2.004002;
    }

   /**
    * @return the short product version
    */
    public final static String getShortVersion() {
        return "2.4.2 ";
    }

   /**
    * @return the product build date
    */
    public final static String getBuildDate() {
        return BUILD_DATE;
    }

   /**
    * @return the product release date
    */
    public final static String getReleaseDate() {
        return BUILD_DATE;
    }

   
   /**
    * @return product name
    */
    public final static String getProductName() {
    	 return PRODUCT_NAME;
    }
   /**
    * @return the product version
    */
    public final static String getVersion() {
        return VERSION_STRING;
    }
    
   /**
    * @return the product full version identification string
    */
    public final static String getFullVersion() {
        // The label is the version string itself, so this returns the same value as getVersion.
        return VERSION_LABEL;
    }
    
   /**
    * @return the product release identification string
    */    
    public final static String getVersionBanner() {
        return VERSION_BANNER;
    }
    
    /**
     * Prints the version line, then the banner; println adds a blank line because the banner
     * already ends in a newline.
     */
    public static void main(String[] args) {
        System.out.println("This is " + "Version " + getVersion() + " " + BUILD_DATE);
        System.out.println(VERSION_BANNER);
    }
       
    /** Get the version of the toplevel build. */
    public final static String getBuildVersion(){
        return BUILD_VERSION;
    }
    
    /**
     * Only static accessors are offered, so no instances are made.
     */
    private Version() {
    }
}
