package app.cert;

/**
 * Exception thrown when the request imprint bytes
 * sent do not match the reply imprint bytes
 *
 */
public class DataImprintException extends CertError {
  public SignatureInfo requestImprint;
  public SignatureInfo responseImprint;
  public DataImprintException(SignatureInfo requestImprint,
                              SignatureInfo responseImprint) {
      // Both imprints are kept so the caller can see how they differ.
      super("The DataImprint in the request does not match that in the response.");
      this.requestImprint = requestImprint;
      this.responseImprint = responseImprint;
  }
}
