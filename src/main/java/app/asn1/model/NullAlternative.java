/*
 * Gives NullValue a separate type name without adding any behaviour.
 */
package app.asn1.model;

import app.asn1.real.NullValue;

public class NullAlternative extends NullValue {

}
