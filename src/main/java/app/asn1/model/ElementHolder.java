/*
 * A BoundedSequenceOf with no added behaviour; both constructors defer to it.
 */
package app.asn1.model;

public class ElementHolder extends BoundedSequenceOf {
   public ElementHolder() {
   }

   public ElementHolder(int size) {
      super(size);
   }
}
