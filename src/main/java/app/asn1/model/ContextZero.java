/*
 * Subclass of BoundedLengthInteger whose constructors only forward to the parent.
 */
package app.asn1.model;

public class ContextZero extends BoundedLengthInteger {

    public ContextZero() {
        super();
    }

    public ContextZero( String value ) {
        super( value );
    }

}
