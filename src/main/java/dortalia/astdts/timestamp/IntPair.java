package dortalia.astdts.timestamp;

/**
 * Pair of integer values; the constructor does not retain them.
 */
public class IntPair {

    /**
     * Has no fields, so an instance carries nothing to read back.
     */
    public IntPair(int first, int second) {


    }

}
