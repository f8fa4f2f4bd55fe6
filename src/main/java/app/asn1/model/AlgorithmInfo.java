/*
 * Maps a BER SEQUENCE of a required OCTET STRING, an optional GeneralizedTime and an optional
 * nested SEQUENCE onto three public fields. decode clears the fields and walks the elements in
 * order with one ElementIterator. It fails only if the OCTET STRING is missing. encode writes the
 * present components last to first and adds the SEQUENCE header on top when implicit is true.
 * Optional parts that are absent stay null after decode and are skipped on encode.
 */
package app.asn1.model;

import java.io.IOException;

public class AlgorithmInfo
    extends app.asn1.real.Asn1Type
{
    public app.asn1.real.OctetString algorithm;
    public app.asn1.real.GeneralizedTime parameters;
    public IdentifierContentSequence extensions;
    
    public AlgorithmInfo()
    {
    }
    
    public AlgorithmInfo(app.asn1.real.OctetString algorithm, app.asn1.real.GeneralizedTime parameters, IdentifierContentSequence extensions)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
        this.extensions = extensions;
    }
    
    public AlgorithmInfo(app.asn1.real.OctetString algorithm)
    {
        this.algorithm = algorithm;
    }
    
    /**
     * Wraps raw bytes and a time string in their ASN.1 types; extensions may be null, and encode
     * then leaves it out.
     */
    public AlgorithmInfo(byte algorithm[], String parameters, IdentifierContentSequence extensions)
    {
        this.algorithm = new app.asn1.real.OctetString(algorithm);
        this.parameters = new app.asn1.real.GeneralizedTime(parameters);
        this.extensions = extensions;
    }
    
    public AlgorithmInfo(byte algorithm[])
    {
        this.algorithm = new app.asn1.real.OctetString(algorithm);
    }
    
    public void clearFields()
    {
        algorithm = null;
        parameters = null;
        extensions = null;
    }
    
    public void decode(app.asn1.real.BerDecoder decoder, boolean implicit, int tag)
        throws app.asn1.real.ASN1Exception, IOException
    {
        // When implicit is true the SEQUENCE header is read here, and the returned value replaces
        // tag before it bounds the iterator.
        if(implicit)
            tag = readTagLength(decoder, app.asn1.real.Tag.SEQUENCE);
        // Clearing first means optional parts missing from this input read as null instead of
        // keeping values from an earlier decode.
        clearFields();
        app.asn1.real.ElementIterator i = new app.asn1.real.ElementIterator(decoder, tag);
        app.asn1.real.BerLength len = new app.asn1.real.BerLength();
        // Universal primitive tag 4 (OCTET STRING) must come first; the two later matches are
        // optional and leave their field null when the next element differs.
        if(!i.matchTag((short)0x0, (short)0x0, 4, len, false))
            throw new app.asn1.real.UnexpectedTagException(decoder);
        algorithm = new app.asn1.real.OctetString();
        algorithm.decode(decoder, true, len.value);
        if(i.matchTag((short)0x0, (short)0x0, 24, len, false))
        {
            parameters = new app.asn1.real.GeneralizedTime(true);
            parameters.decode(decoder, true, len.value);
        }
        if(i.matchTag((short)0x0, (short)0x20, 16, len, false))
        {
            extensions = new IdentifierContentSequence();
            extensions.decode(decoder, true, len.value);
        }
    }
    
    public int encode(app.asn1.real.EncodeBuffer encoder, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        // componentsLen counts every byte written: an 8-byte algorithm alone gives 10, and 12 once
        // implicit adds the 2-byte header.
        int componentsLen = 0;
        if(extensions != null)
            componentsLen += extensions.encode(encoder, true);
        if(parameters != null)
            componentsLen += parameters.encode(encoder, true);
        // algorithm is written after the optional parts so it lands first in the back-to-front
        // buffer; it has no null check and must be set.
        componentsLen += algorithm.encode(encoder, true);
        if(implicit)
            componentsLen += encoder.writeHeader(app.asn1.real.Tag.SEQUENCE, componentsLen);
        return componentsLen;
    }
}
