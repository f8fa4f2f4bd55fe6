/*
 * Subtype of ElementList2 that adds no behavior; its constructor forwards the value to the parent.
 */
package app.asn1.model;

public class BoundedInteger extends ElementList2 {
    public BoundedInteger() {
    }
    public BoundedInteger(int value) {
        super(value);
    }
}
