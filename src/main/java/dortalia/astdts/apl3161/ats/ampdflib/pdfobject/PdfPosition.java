package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

/**
 * Version information of PDF.
 */
public class PdfPosition implements Comparable
{
    /**
     * Versions compare by major, then minor, then patch.
     */
    int major;
    int minor;
    int patch = 0;

    /**
     * Constructor
     */
    public PdfPosition()
    {
        reset();
    }

    /**
     * Constructor
     *
     * @param major Major version.
     * @param minor Minor version.
     */
    public PdfPosition(int major, int minor)
    {
        setVersion(major, minor);
    }

    /**
     * Constructor
     *
     * @param major Major version.
     * @param minor Minor version.
     */
    public PdfPosition(int major, int minor, int patch)
    {
        setVersion(major, minor, patch);
    }

    /**
     * Resets the version.
     */
    public void reset()
    {
        // Marks the version as unset with -1, which sorts before any non-negative version. patch
        // is left unchanged.
        major = -1;
        minor = -1;
    }

    /**
     * Gets version - Major
     *
     * @return Major version
     */
    public int getMajor()
    {
        return major;
    }

    /**
     * Gets version - minor.
     *
     * @return Minor version
     */
    public int getMinor()
    {
        return minor;
    }

    /**
     * Gets version - patch.
     *
     * @return patch version
     */
    public int getPatch()
    {
        return patch;
    }

    /**
     * Sets version.
     *
     * @param major The major version.
     * @param minor The minor version.
     */
     public void setVersion(int major, int minor)
     {
        // The two-argument form always resets patch to 0.
        setVersion(major, minor, 0);
     }

    /**
     * Sets version.
     *
     * @param major The major version.
     * @param minor The minor version.
     */
     public void setVersion(int major, int minor, int patch)
     {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
     }

    /**
     * Copy version attributes from existing
     */
     public void copyFrom(PdfPosition src)
     {
        // Only major and minor are copied. patch keeps its current value.
        this.major = src.getMajor();
        this.minor = src.getMinor();
     }

     public int compareTo(Object obj)
     {
         // Throws ClassCastException for anything that is not a PdfPosition.
         PdfPosition p = (PdfPosition) obj;
         if (this.major == p.getMajor() &&
             this.minor == p.getMinor() &&
             this.patch == p.getPatch())
         {
             return 0; // same version ...
         }
         if (this.major < p.getMajor())
         {
             return -1;
         }
         if (this.major > p.getMajor())
         {
             return 1;
         }
         if (this.minor < p.getMinor())
         {
             return -1;
         }
         if (this.minor > p.getMinor())
         {
             return 1;
         }
         if (this.patch < p.getPatch())
         {
             return -1;
         }
         // Reached only when patch is greater, because the equal case returned earlier.
         return 1;
     }
}
