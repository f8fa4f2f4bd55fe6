/*
 * RELATIVE-OID value, universal tag 13, held in the inherited components array. Decode reads the
 * optional header and lets the decoder parse bodySize octets into arcs. Encode writes each arc as
 * base-128 groups through writeLength, last arc first, so the arcs read forward in order.
 */
package app.asn1.real;

import java.io.IOException;

public class RelativeOid
    extends ObjectIdentifier {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                                        0x0d);

  public RelativeOid() {
  }

  public RelativeOid(int[] componentsValue) {
    super(componentsValue);
  }

  public void decode(BerDecoder berDecoder,
                     boolean expectTag,
                     int implicitTagSize) throws ASN1Exception, IOException {

    int Dflag = Asn1Type.mode;

    int bodySize = implicitTagSize;

    if (Dflag == 0 && expectTag) {
      bodySize = readTagLength(berDecoder, TAG);
    }

    components = berDecoder.readRelativeOid(bodySize);

    berDecoder.setTagClass((short) 0x0d);
  }

  public int encode(EncodeBuffer encodeBuffer, boolean setTag) throws
      ASN1Exception {

    int Dflag = Asn1Type.mode;

    int totalSize = components.length;

    if (Dflag == 0) {
      // With mode 0 an empty component array raises InvalidOidException before anything is
      // written.
      if (totalSize < 1) {
        throw new InvalidOidException();
      }

      totalSize = 0;

      // Each arc is encoded on its own, with no merging of the first two arcs: {5, 300} gives 05
      // 82 2C.
      for (int i = components.length - 1;
                  (Dflag != 0) || ((Dflag == 0) && (i >= 0)); i--) {
        totalSize += encodeBuffer.writeLength(components[i]);
      }

      if (setTag) {
        totalSize += encodeBuffer.writeHeader(TAG, totalSize);
      }
    }

    return totalSize;
  }
}
