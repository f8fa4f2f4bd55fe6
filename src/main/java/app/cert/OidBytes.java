package app.cert;

/**
 * The <code>OidBytes</code> class represents an Object Identifier
 * with well-known hash algorithm OID values.
 *
 */

public class OidBytes extends AlgorithmId {

    /**
     * Well-known hash algorithm identifiers; each is a dotted component array usable with the int
     * array constructors.
     */
    public static final int[] SHA1_OID =
        {1, 3, 14, 3, 2, 26};

    public static final int[] SHA256_OID =
        {2, 16, 840, 1, 101, 3, 4, 2, 1};

    public static final int[] SHA384_OID =
        {2, 16, 840, 1, 101, 3, 4, 2, 2};

    public static final int[] SHA512_OID =
        {2, 16, 840, 1, 101, 3, 4, 2, 3};

    public static final int[] MD5_OID =
        {1, 2, 840, 113549, 2, 5};


    /**
     * Constructor for the class
     */
    public OidBytes() {
	// Leaves the components unset, as in the base class.
	super();
    }


    /**
     * @param components The components of the Object Identifier
     */
    public OidBytes(int[] components) {
	super(components);
    }


    /**
     * @param oid The dotted string form of the Object Identifier
     * @exception java.lang.Exception
     */
    public OidBytes(String oid) throws Exception {
	// Same parsing and error rule as the AlgorithmId string constructor.
	super(oid);
    }
}
