/*
 * Subclass of MultiFieldSequence whose constructors each pass their arguments straight to the
 * matching parent constructor. Each argument list comes in two forms: one with typed values, and
 * one with a long version and a byte array signature value. The shorter forms leave out both
 * unprotectedAttrs arguments.
 */
package app.asn1.model;

public class ExtendedSubtype extends MultiFieldSequence {
    
    public ExtendedSubtype() {
        super();
    }
    
    public ExtendedSubtype(EnumeratedValue version, RecipientIdentifierChoice subject, ObjectIdentifierValue2 protected1, 
            ElementSet unprotectedAttrs1, ChoiceVariant signature, BitStringValue2 signatureValue, ElementSet unprotectedAttrs2) {
        super(version, subject, protected1, unprotectedAttrs1, signature, signatureValue, unprotectedAttrs2);
    }
    
    /**
     * Takes neither unprotectedAttrs argument; what those fields become is up to the parent
     * constructor.
     */
    public ExtendedSubtype(EnumeratedValue version, RecipientIdentifierChoice subject, ObjectIdentifierValue2 protected1, ChoiceVariant signature, BitStringValue2 signatureValue) {
        super(version, subject, protected1, signature, signatureValue);
    }
    
    public ExtendedSubtype(long version, RecipientIdentifierChoice subject, ObjectIdentifierValue2 protected1, 
            ElementSet unprotectedAttrs1, ChoiceVariant signature, byte[] signatureValue, ElementSet unprotectedAttrs2) {
        super(version, subject, protected1, unprotectedAttrs1, signature, signatureValue, unprotectedAttrs2);
    }
    
    public ExtendedSubtype(long version, RecipientIdentifierChoice subject, ObjectIdentifierValue2 protected1, ChoiceVariant signature, byte[] signatureValue) {
        super(version, subject, protected1, signature, signatureValue);
    }
}
