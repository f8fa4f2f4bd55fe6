package dortalia.astdts.timestamp;

import dortalia.astdts.atss3161.CertificateValidationException;
import dortalia.astdts.atss3161.MessageImprint;
import dortalia.astdts.atss3161.TimeStampBaseException;
import dortalia.astdts.atss3161.TimeStampToken;
import dortalia.astdts.atss3161.TimeStampCertificateException;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Checks a token against its message imprint and verifies the TSA certificate. With no file path,
 * issuers are looked up through certificateLocator, with CRLs when enabled; otherwise the path is
 * verified against the certificate file.
 */
public class TimeStampTokenValidator
  implements ResponseHandler
{
  private CertificateRepository certificateLocator;
  private CertChainFinder crlLocator;
  private boolean checkCrls;
  private String tsaCertFilePath;

  public TimeStampTokenValidator(CertificateRepository certificateLocator, CertChainFinder crlLocator, boolean checkCrls)
  {
    this.certificateLocator = certificateLocator;
    this.crlLocator = crlLocator;
    this.checkCrls = checkCrls;
  }

  /**
   * CRL checking is on by default.
   */
  public TimeStampTokenValidator(CertificateRepository certificateLocator, CertChainFinder crlLocator) {
    this.certificateLocator = certificateLocator;
    this.crlLocator = crlLocator;
    this.checkCrls = true;
  }

  /**
   * In this mode the chain is verified against the file at filePath and no CRLs are fetched.
   */
  public TimeStampTokenValidator(String filePath, CertificateRepository certificateLocator)
  {
    this.tsaCertFilePath = filePath;
    this.certificateLocator = certificateLocator;
    this.crlLocator = null;
    this.checkCrls = true;
  }

  public CertificateRepository getCertificateLocator()
  {
    return this.certificateLocator;
  }

  public void setCertificateLocator(CertificateRepository certificateLocator)
  {
    this.certificateLocator = certificateLocator;
  }

  public CertChainFinder getCrlLocator()
  {
    return this.crlLocator;
  }

  public void setCrlLocator(CertChainFinder crlLocator)
  {
    this.crlLocator = crlLocator;
  }

  /**
   * Library and security failures are wrapped in TimeStampValidationException. Null arguments
   * throw NullPointerException unwrapped.
   */
  public void handleResponse(MessageImprint imprint, TimeStampToken token)
    throws TimeStampValidationException
  {
    try
    {
      doValidate(imprint, token);
    }
    catch (TimeStampBaseException e) {
      throw new TimeStampValidationException(e);
    }
    catch (GeneralSecurityException e)
    {
      throw new TimeStampValidationException(e);
    }
  }

  private void doValidate(MessageImprint imprint, TimeStampToken token)
    throws TimeStampBaseException, GeneralSecurityException
  {
    if (imprint == null)
      throw new NullPointerException("MessageImprint is null");
    if (token == null) {
      throw new NullPointerException("TimeStampToken is null");
    }
    // A missing certificate and a read failure report the same message.
    X509Certificate tsaCert = null;
    try {
      tsaCert = token.getCertificate();
      if (tsaCert == null)
        throw new TimeStampCertificateException("Could not find TSA certificate in time-stamp token", null);
    } catch (CertificateException e) {
      throw new TimeStampCertificateException("Could not find TSA certificate in time-stamp token", e);
    }
    if (this.certificateLocator == null)
    {
      // Required in both modes, since file mode also reads every certificate from it.
      throw new NullPointerException("certificateLocator is null : please call method 'TSSPdfTSTValidator.setTSSCertFilePath( String filePath )'");
    }

    // crls stays null when CRL checking is off or no CRL locator is set, and that null is passed
    // to token.validate.
    ArrayList certificates = null;
    ArrayList crls = null;
    if (this.certificateLocator != null)
    {
      certificates = new ArrayList();
      if (this.checkCrls && this.crlLocator != null) {
        crls = new ArrayList();
      }
    }
    if (this.tsaCertFilePath == null)
    {
      if (this.certificateLocator != null)
      {
        // walk up the issuer chain until a self-signed certificate is reached
        X509Certificate certificate = tsaCert;
        // Subject and issuer DN equality alone decides self-signed. A self-signed TSA certificate
        // skips the loop, so empty lists are passed on.
        while ((!certificate.getSubjectDN().equals(certificate.getIssuerDN())) && (this.certificateLocator != null))
        {
          String context = new StringBuffer().append("Could not locate crl (issuer: ").append(certificate.getIssuerDN()).append(")").toString();

          if (this.checkCrls && this.crlLocator != null) {
            Collection newCrls;
            try {
              newCrls = this.crlLocator.findChains(certificate);
              // An empty result fails the same way as a lookup error, with the issuer DN added to
              // the message.
              if (newCrls.isEmpty())
                throw new VerificationException();
            } catch (VerificationException e) {
              throw new CertificateValidationException(new StringBuffer().append(context).append(e.getMessage() != null ? new StringBuffer().append(": ").append(e.getMessage()).toString() : "").toString(), e, certificate);
            }

            crls.addAll(newCrls);
          }

          String certContext = new StringBuffer().append("Could not locate certificate (subject: ").append(certificate.getIssuerDN()).append(")").toString();

          Collection parentCertificates = null;
          try {
            parentCertificates = this.certificateLocator.find(certificate.getIssuerDN().toString());
            // An empty result fails the same way as a lookup error, with the issuer DN added to
            // the message.
            if (parentCertificates.isEmpty())
              throw new CertificateNotFoundException();
          } catch (CertificateNotFoundException e) {
            throw new CertificateValidationException(new StringBuffer().append(certContext).append(e.getMessage() != null ? new StringBuffer().append(": ").append(e.getMessage()).toString() : "").toString(), e, certificate);
          }

          certificates.addAll(parentCertificates);
          // Every match is kept, but only the first one is followed further up the chain.
          certificate = (X509Certificate)parentCertificates.toArray()[0];
          certificates.add(certificate);
        }
        token.validate(imprint, tsaCert, certificates, crls);
      }
    }
    else
    {
      try {
        List allCertificates = new ArrayList();
        allCertificates.addAll(this.certificateLocator.findAll());
        // Any failure here becomes a TimeStampBaseException. After this, the token is validated
        // with no certificates or CRLs.
        CertPathVerifier.verify(this.tsaCertFilePath, allCertificates, tsaCert);
      } catch (Exception e) {
        throw new TimeStampBaseException(e);
      }

      token.validate(imprint, tsaCert, null, null);
    }
  }
}
