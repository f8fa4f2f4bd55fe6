/*
 * Subclass of the library ObjectIdentifier that only forwards its constructors.
 */
package app.asn1.model;



public class ObjectIdentifier extends app.asn1.real.ObjectIdentifier
{
	public ObjectIdentifier() {
		super();
	}

	public ObjectIdentifier(int[] content) {
		super(content);
	}
}
