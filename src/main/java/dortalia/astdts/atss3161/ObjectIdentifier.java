/*
 * Wraps an Oid as the value type for algorithm identifiers and provides constants for common
 * digest algorithms built from their arc arrays. Both constructors hand validation to Oid, so
 * invalid arcs raise IllegalArgumentException, even from the constant initializers.
 */
package dortalia.astdts.atss3161;

import java.text.ParseException;

public class ObjectIdentifier {
    private Oid value;
    
    public static final ObjectIdentifier SHA1_OID = new ObjectIdentifier(new int[]{1, 3, 14, 3, 2, 26});
    public static final ObjectIdentifier SHA256_OID = new ObjectIdentifier(new int[]{2, 16, 840, 1, 101, 3, 4, 2, 1});
    public static final ObjectIdentifier SHA384_OID = new ObjectIdentifier(new int[]{2, 16, 840, 1, 101, 3, 4, 2, 2});
    public static final ObjectIdentifier SHA512_OID = new ObjectIdentifier(new int[]{2, 16, 840, 1, 101, 3, 4, 2, 3});
    public static final ObjectIdentifier MD2_OID = new ObjectIdentifier(new int[]{1, 2, 840, 113549, 2, 2});
    public static final ObjectIdentifier MD5_OID = new ObjectIdentifier(new int[]{1, 2, 840, 113549, 2, 5});

    /**
     * A null array is rejected by the Oid constructor with NullPointerException.
     */
    public ObjectIdentifier(int[] foids) {
        value = new Oid(foids);
    }

    public ObjectIdentifier(String oid) throws ParseException {
        if (oid == null) {
            throw new NullPointerException("oid is null");
        }
        value = new Oid(oid);
    }

    public Oid getValue() {
        return value;
    }

    public String toString() {
        return value.toString();
    }
}
