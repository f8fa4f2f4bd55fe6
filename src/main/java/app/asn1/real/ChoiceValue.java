package app.asn1.real;

import java.io.IOException;

public class ChoiceValue extends ChoiceBase {
  
  // A choice carries no tag of its own, so both directions ignore the explicit flag.
  public void decode(BerDecoder dec,boolean explicit,int content_length)
    throws ASN1Exception, IOException {
    // The length is dropped as well: zero is always passed on, whatever the caller gives.
    super.decode(dec,false,0);
  }
  
  public int encode(EncodeBuffer enc,boolean explicit)
    throws ASN1Exception {
    return super.encode(enc,false);
  }
  
}
