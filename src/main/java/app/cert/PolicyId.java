package app.cert;

/**
 * The <code>PolicyId</code> class represents the object identifier
 * of the TSA policy.
 *
 */

public class PolicyId extends AlgorithmId {

    /**
     * Used by the TspRequest default constructor when no policy is given.
     */
    public static final int[] DEFAULT_POLICY_OID =
        {1, 3, 6, 1, 4, 1, 601, 10, 3, 1};


    /**
     * Constructor for the class
     */
    public PolicyId() {
        super();
    }


    /**
     * @param components The components of the Object Identifier
     */
    public PolicyId(int[] components) {
        super(components);
    }


    /**
     * @param oid The dotted string form of the Object Identifier
     * @exception java.lang.Exception
     */
    public PolicyId(String oid) throws Exception {
        // Same parsing and error rule as the AlgorithmId string constructor.
        super(oid);
    }
}
