/*
 * Subclass of TimeChoice whose only member forwards to the parent constructor.
 */
package app.asn1.model;

public class DefaultSubtype extends TimeChoice {

    public DefaultSubtype() {
        super();
    }
}
