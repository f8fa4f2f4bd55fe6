package app.cert;

import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * The <code>AlgorithmId</code> class represents Object Identifiers
 *
 */

public class AlgorithmId {

    /**
     * The Object Identifier components
     */
    private int[] components;


    /**
     * Get the Object Identifier's components
     */
    public int[] getComponents() {
        // Returns the internal array itself, so changes by the caller alter this identifier.
        return components;
    }


    /**
     * Set the Object Identifier
     */
    public void setComponents(int[] components) {
        // Stores the caller's array without copying it.
        this.components = components;
    }


    /**
     * Returns a string representation of this object
     * identifier, e.g. "1.2.840.113549.2.5" for MD5
     */
    public String toString() {

        // An empty array gives an empty string; null components throw NullPointerException.
        String result = new String();
        if (components.length>0) {
            result += components[0];
            for (int i = 1; i < components.length; i++) {
                result += "." + components[i];
            }
        }

        return result;
    }


    /**
     * Return true if this object identifier is the same
     * as the argument object identifier
     */
    public boolean equals(Object o) {
        // Any subclass instance with the same components compares equal, because only instanceof
        // and the arrays are checked.
        if (o == null) {
            return false;
        }
        if (!(o instanceof AlgorithmId)) {
            return false;
        }
        return Arrays.equals(components, ((AlgorithmId)o).getComponents());
    }


    /**
     * Returns a hash code consistent with equals
     */
    public int hashCode() {
        // Uses the same array contents as equals, so equal identifiers share a hash code.
        return Arrays.hashCode(components);
    }


    /**
     * Constructor for the class
     */
    public AlgorithmId() {
    }


    /**
     * @param components The components of the Object Identifier
     */
    public AlgorithmId(int[] components) {
        this.components = components;
    }


    /**
     * @param oid The dotted string form of the Object Identifier
     * @exception java.lang.Exception
     */
    public AlgorithmId(String oid) throws Exception {
        // Any failure here, including a null string, a non-numeric part or an int overflow, is
        // reported as a malformed identifier.
        try {
            int position = -1;
            int componentCount = 1;
            // Sizes the array as dots plus one, for example "1.2.840" gives three components.
            while ((position=oid.indexOf('.', position+1)) != -1) {
                componentCount++;
            }
            components = new int[componentCount];
            StringTokenizer tokenizer = new StringTokenizer(oid, " .");
            int i = 0;
            while (tokenizer.hasMoreTokens()) {
                components[i++] = Integer.valueOf(tokenizer.nextToken()).intValue();
            }
        }
        catch(Exception e) {
            // The message carries the input string; the original cause is not kept.
            throw new Exception("Malformed object identifier string: " +oid);
        }
    }
}
