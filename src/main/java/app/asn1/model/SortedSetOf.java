/*
 * SET OF SignaturePolicyChoice whose encoding outputs the element encodings in sorted order.
 * Decode collects the elements in arrival order until the limit. Encode first encodes each element
 * into a scratch buffer and captures its bytes as an OctetString. It then sorts those captures and
 * writes them to the caller's buffer, followed by the SET header when implicit is true.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class SortedSetOf extends Asn1Type {
    public SignaturePolicyChoice[] sortedItems;
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        // Reads a SET header rather than a SEQUENCE header when implicit is true.
        int limit = implicit ? readTagLength(decoder, Tag.SET) : length;
        LinkedList<SignaturePolicyChoice> builder = new LinkedList<>();
        ElementIterator iter = new ElementIterator(decoder, limit);
        int elemLength = 0;
        // An empty SET produces a zero-length array.
        while (!iter.atEnd()) {
            SignaturePolicyChoice tmp = new SignaturePolicyChoice();
            tmp.decode(decoder, true, elemLength);
            builder.add(tmp);
        }
        sortedItems = new SignaturePolicyChoice[builder.size()];
        builder.toArray(sortedItems);
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        EncodeBuffer target = encoder;
        EncodeBuffer tmpbuf = new DefaultEncodeBuffer();
        // each element is encoded separately so the encodings can be written in sorted order
        OctetString[] result = new OctetString[sortedItems.length];
        for (int counter = sortedItems.length - 1; counter >= 0; counter--) {
            // The scratch buffer is rewound after each capture so the next element starts empty.
            // totalLength is summed from these per-element lengths.
            totalLength += sortedItems[counter].encode(tmpbuf, true);
            result[counter] = new OctetString(tmpbuf.toByteArray());
            tmpbuf.rewind();
        }
        encoder = target;
        // Sorted by OctetString's natural ordering, so the output order depends only on the
        // encoded bytes and not on the array order.
        Arrays.sort(result);
        for (int counter = sortedItems.length - 1; counter >= 0; counter--) {
            // Written with implicit false, so only the captured element bytes go out. Looping from
            // the end puts the smallest encoding first once everything is written last to first.
            result[counter].encode(encoder, false);
        }
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SET, totalLength);
        }
        return totalLength;
    }
    public SortedSetOf() {
        this.sortedItems = null;
    }
    /**
     * Allocates empty slots, and every slot must be filled before encode.
     */
    public SortedSetOf(int size) {
        this.sortedItems = new SignaturePolicyChoice[size];
    }
}
