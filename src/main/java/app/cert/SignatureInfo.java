package app.cert;

/**
 * The <code>SignatureInfo</code> class describes an
 * algorithm identifier together with the data bytes
 * associated with it.
 *
 */

public class SignatureInfo {


    /**
     * Identifier of the algorithm.
     */
    private OidBytes algorithm;

    /**
     * Data bytes associated with the algorithm.
     */
    private byte[] parameters;


    /**
     * Get the algorithm identifier
     */

    public OidBytes getAlgorithm() {
        // Returned as stored; may be null if the default constructor was used.
        return algorithm;
    }


    /**
     * Set the algorithm identifier
     */

    public void setAlgorithm(OidBytes algid) {
        this.algorithm = algid;
    }


    /**
     * Get the algorithm parameters
     */

    public byte[] getParameters() {
        // The imprint bytes are stored and returned without copying.
        return parameters;
    }


    /**
     * Set the algorithm parameters
     */

    public void setParameters(byte[] params) {
        this.parameters = params;
    }


    /**
     * Constructor for the class
     */
    public SignatureInfo() {
    }


    /**
     * @param algid The algorithm identifier
     * @param params The data bytes associated with the algorithm
     */
    public SignatureInfo(OidBytes algid, byte[] params) {
        // Stores both references as given; nulls are accepted here and fail later when encoding.
        this.algorithm = algid;
        this.parameters = params;
    }
}
