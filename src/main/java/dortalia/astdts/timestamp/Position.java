package dortalia.astdts.timestamp;

/**
 * Contains specified position of signature.
 *
 * @see SignatureWriter
 */
public class Position {

    /**
     * First mode constant.
     */
    public final static int MODE_ONE = 1;



    /**
     * Second mode constant.
     */
    public final static int MODE_TWO = 2;


    /**
     * First kind constant.
     */
    public final static int KIND_ONE = 1;


    /**
     * Second kind constant.
     */
    public final static int KIND_TWO = 2;


    /**
     * Third kind constant.
     */
    public final static int KIND_THREE = 3;


    /*
     * X coordinate of rectangle representing signature annotation.
     */
    public double x;

    /*
     * Y coordinate of rectangle representing signature annotation.
     */
    public double y;

    /*
     * Number of page on which the signature annotation placed.
     */
    public int page;



    /** Constructs a Position from page and coordinates.
     *
     * @param page Number of page on which the signature annotation
     *             placed.
     *
     * @param kind Type of signature placement; not stored.
     *
     * @param x X coordinate of rectangle representing signature annotation.
     *
     * @param y Y coordinate of rectangle representing signature annotation.
     *
     */
    public Position(int page, int kind, double x, double y) {

        // kind is dropped. Only page and coordinates reach SignatureWriter.setPosition.
        this.page = page;
        this.x = x;
        this.y = y;

    }

}
