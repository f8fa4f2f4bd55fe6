/*
 * Represents an object identifier backed by an AlgorithmId, built either from an arc array or from
 * text, with the arcs checked in both cases. Arrays are cloned on the way in and on the way out,
 * so callers cannot change the stored arcs. Equality delegates to AlgorithmId, and the hash comes
 * from the string form.
 */
package dortalia.astdts.atss3161;

import app.cert.AlgorithmId;

import java.text.ParseException;

public class Oid {
    private final AlgorithmId oidValue;

    public Oid(int[] oid) {
        if (oid == null) {
            throw new NullPointerException("oid is null");
        }
        // Validates before cloning, so an invalid array never reaches AlgorithmId.
        validateArcs(oid);
        oidValue = new AlgorithmId((int[])oid.clone());
    }

    public Oid(String oid) throws ParseException {
        if (oid == null) {
            throw new NullPointerException("oid is null");
        }
        try {
            oidValue = new AlgorithmId(oid);
        } catch (Exception ex) {
            throw new ParseException(ex.getMessage(), 0);
        }
        // The arc checks run after parsing, so text that parses but breaks the arc rules throws
        // IllegalArgumentException, not ParseException.
        validateArcs(oidValue.getComponents());
    }

    public int[] getArcs() {
        return (int[])oidValue.getComponents().clone();
    }

    public String getOidString() {
        return oidValue.toString();
    }

    public String toString() {
        return oidValue.toString();
    }

    public boolean equals(Object otherOid) {
        if (!(otherOid instanceof Oid)) {
            return false;
        }
        Oid oid = (Oid)otherOid;
        return oidValue.equals(oid.oidValue);
    }

    public int hashCode() {
        return getOidString().hashCode();
    }

    /**
     * Requires at least two arcs, with the first from 0 to 2, the second from 0 to 39 and the rest
     * non-negative; {1, 3, 14} passes, {3, 1} fails on the first arc and {1, 40} fails on the
     * second.
     */
    void validateArcs(int[] oid) {
        if (oid.length < 2) {
            throw new IllegalArgumentException("Oid length Error");
        }
        if (oid[0] < 0 || oid[0] >= 3) {
            throw new IllegalArgumentException("Oid 1st subid is format Error");
        }
        if (oid[1] < 0 || oid[1] >= 40) {
            throw new IllegalArgumentException("Oid 2nd subid is format Error");
        }
        for (int i = 2; i < oid.length; i++) {
            if (oid[i] < 0) {
                throw new IllegalArgumentException("Oid format Error");
            }
        }
    }
}
