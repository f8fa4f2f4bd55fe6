/*
 * Obtains the certificate revocation lists for a certificate and returns them as a list of CRL
 * objects parsed with the X.509 CertificateFactory. findChains takes its locations from the
 * pipe-separated crlUrls, else from crlUrlsFallback, else from the certificate's CRL Distribution
 * Points extension, which parseExtensionUrls and parseDistributionPointUrls decode. Each location
 * goes through downloadCrl. That method sends http: locations to an HTTP transaction built from
 * the timeout, connectionTimeout and proxy fields, and sends ldap: locations to a directory search
 * with fixed limits. Download, status and parse failures reach the caller as
 * VerificationException.
 */
package dortalia.astdts.timestamp;

import org.bouncycastle.asn1.ASN1IA5String;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.GeneralName;
import dortalia.astdts.atss3161.ProxyCredentials;
import dortalia.astdts.atss3161.ProxyServer;
import dortalia.astdts.atss3161.TsaServerInfo;
import org.apache.commons.httpclient.HttpStatus;
import dortalia.astdts.protocol.transport.Credentials;
import dortalia.astdts.protocol.transport.ProxyHost;
import dortalia.astdts.protocol.transport.Response;
import dortalia.astdts.protocol.transport.Transaction;
import dortalia.astdts.protocol.transport.ProtocolException;
import dortalia.astdts.protocol.transport.EntityFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPConstraints;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;

/**
 * Configuration lives in mutable fields that are read on each findChains call, so setter changes
 * apply to the next download.
 */
class CrlFetcher
  implements CertChainFinder
{
  private static final String CRL_DISTRIBUTION_POINTS_OID = "2.5.29.31";

  /**
   * When non-null this takes precedence, and crlUrlsFallback is not consulted.
   */
  private String crlUrls = null;

  /**
   * Used only when crlUrls is null; when both are null the locations come from the certificate
   * itself.
   */
  private String crlUrlsFallback = null;

  /**
   * Passed to each HTTP transaction; LDAP downloads use their own fixed limits instead.
   */
  private int timeout = 15000;

  /**
   * Also applies only to HTTP transactions; the LDAP path ignores it.
   */
  private int connectionTimeout = 15000;

  /**
   * When null, HTTP downloads run without a proxy; when set, buildProxyHost turns it into the
   * transaction's proxy host.
   */
  private ProxyServer proxy = null;

  public CrlFetcher()
  {
  }

  public CrlFetcher(String crlUrls, String crlUrlsFallback)
  {
    this.crlUrls = crlUrls;
    this.crlUrlsFallback = crlUrlsFallback;
  }

  public int getConnectionTimeout()
  {
    return connectionTimeout;
  }

  /**
   * Rejects zero and negative values, so the field stays positive from its default of 15000.
   */
  public void setConnectionTimeout(int connectionTimeout)
  {
    if (connectionTimeout <= 0)
      throw new IllegalArgumentException("connectionTimeout is out of range");
    this.connectionTimeout = connectionTimeout;
  }

  public int getTimeout()
  {
    return timeout;
  }

  public void setTimeout(int timeout)
  {
    if (timeout <= 0)
      throw new IllegalArgumentException("timeout is out of range");
    this.timeout = timeout;
  }

  public ProxyServer getProxy()
  {
    return proxy;
  }

  public void setProxy(ProxyServer proxy)
  {
    this.proxy = proxy;
  }

  public Collection findChains(X509Certificate certificate)
    throws VerificationException
  {
    // The null check comes before any URL source is chosen, so it fires even when configured URLs
    // would leave the certificate unused.
    if (certificate == null)
      throw new NullPointerException("certificate is null");

    try
    {
      boolean useExtensionUrls = false;
      String[] urls = null;
      if (crlUrls != null)
      {
        // StringTokenizer drops empty tokens, so "a||b" yields the two locations a and b, and an
        // empty string yields no locations and an empty result list.
        StringTokenizer tokenizer = new StringTokenizer(crlUrls, "|");
        urls = new String[tokenizer.countTokens()];
        int index = 0;
        while (tokenizer.hasMoreTokens())
          urls[(index++)] = tokenizer.nextToken();
      }
      else
        if (crlUrlsFallback != null)
        {
          crlUrlsFallback.split("|");
          StringTokenizer tokenizer = new StringTokenizer(crlUrlsFallback, "|");
          urls = new String[tokenizer.countTokens()];
          int index = 0;
          while (tokenizer.hasMoreTokens())
            urls[(index++)] = tokenizer.nextToken();
        }
        else
        {
          // Marks the locations as alternatives taken from the certificate, so the loop below
          // stops once one CRL has been added.
          useExtensionUrls = true;
          // getExtensionValue returns the DER OCTET STRING wrapping the extension;
          // parseExtensionUrls unwraps it before the distribution points are read.
          byte[] certificateExtensionValue = certificate.getExtensionValue("2.5.29.31");
          if (certificateExtensionValue == null)
            throw new VerificationException("certificate does not contain CRL DistributionPoints");
          urls = parseExtensionUrls(certificateExtensionValue);
        }
      CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

      List crls = new ArrayList();
      // URLs taken from the certificate are alternatives: only the first CRL is fetched
      for (String crlLocation : urls)
        if ((!useExtensionUrls) || (crls.size() <= 0))
        {
          // A failed download throws VerificationException straight out of this method, so no
          // later location is tried and no partial list is returned.
          byte[] encodedCrl = downloadCrl(crlLocation);
          crls.add(certFactory.generateCRL(new ByteArrayInputStream(encodedCrl)));
        }
      // The list is empty when the extension holds no URI full names or the configured string has
      // no tokens.
      return crls;
    }
    catch (CRLException e)
    {
      // Parse and I/O failures are wrapped with their cause kept.
      throw new VerificationException(e);
    }
    catch (CertificateException e)
    {
      throw new VerificationException(e);
    }
    catch (IOException e)
    {
      throw new VerificationException(e);
    }
  }

  private static String[] parseExtensionUrls(byte[] octetOctets)
    throws IOException
  {
    ASN1InputStream extensionParser = new ASN1InputStream(new ByteArrayInputStream(octetOctets));
    // Only the first ASN.1 object in the bytes is read, and any type other than OCTET STRING is
    // rejected.
    ASN1Primitive extensionValue = extensionParser.readObject();
    if (!(extensionValue instanceof ASN1OctetString))
      throw new IOException("unexpected CRL DistributionPoints attribute form");
    ASN1OctetString distributionPointsExtensionValue = (ASN1OctetString)extensionValue;
    return parseDistributionPointUrls(distributionPointsExtensionValue.getOctets());
  }

  private static String[] parseDistributionPointUrls(byte[] octetOctets)
    throws IOException
  {
    ASN1InputStream crlParser = new ASN1InputStream(new ByteArrayInputStream(octetOctets));
    ASN1Primitive crlSequence = crlParser.readObject();
    if (!(crlSequence instanceof ASN1Sequence))
      throw new IOException("unexpected CRL DistributionPoints attribute form");
    CRLDistPoint distributionPointsParser = CRLDistPoint.getInstance(crlSequence);
    DistributionPoint[] distributionPoints = distributionPointsParser.getDistributionPoints();

    Vector urls = new Vector();
    for (int i = 0; i < distributionPoints.length; i++)
    {
      DistributionPointName distPointName = distributionPoints[i].getDistributionPoint();
      // type 0 is a full name; tag 6 is a URI general name
      if (distPointName.getType() != 0)
        continue;
      GeneralNames fullName = GeneralNames.getInstance(distPointName.getName());
      GeneralName[] names = fullName.getNames();
      for (int j = 0; j < names.length; j++)
      {
        if (names[j].getTagNo() != 6)
          continue;
        // A URI general name carries an IA5String, so the cast yields the location text; several
        // URIs in one point are all kept, in order.
        urls.add(((ASN1IA5String)names[j].getName()).getString());
      }

    }

    String[] result = new String[urls.size()];
    urls.copyInto(result);
    return result;
  }

  private byte[] downloadCrl(String dowLoadUrl)
    throws VerificationException
  {
    // The scheme test is a case-insensitive prefix match, so "HTTP:" is accepted, while "https:"
    // and other schemes reach the exception below.
    if (dowLoadUrl.toLowerCase().indexOf("http:") == 0)
      return downloadCrlFromHttp(dowLoadUrl);
    if (dowLoadUrl.toLowerCase().indexOf("ldap:") == 0)
      return downloadCrlFromLdap(dowLoadUrl);

    throw new VerificationException("unsupported CRL location: " + dowLoadUrl);
  }

  private byte[] downloadCrlFromLdap(String ldapLocation)
    throws VerificationException
  {
    String dowLoadUrl = ldapLocation;
    // The rest is parsed as host[:port]/basedn?attribute; for example "host:389/o=x?attr" gives
    // host "host", port 389, base DN "o=x" and attribute "attr", and with no port DEFAULT_PORT is
    // used.
    if (dowLoadUrl.toLowerCase().indexOf("ldap://") == 0)
      dowLoadUrl = dowLoadUrl.substring(7);

    int hostEnd = dowLoadUrl.indexOf("/");
    int colon = dowLoadUrl.indexOf(":");
    // A colon counts as a port separator only before the first slash, so a colon later in the base
    // DN is not read as a port.
    boolean hasPort = (colon >= 0) && (colon < hostEnd);
    String hostname = dowLoadUrl.substring(0, hasPort ? colon : hostEnd);
    int port = hasPort ? Integer.parseInt(dowLoadUrl.substring(colon + 1, hostEnd)) : LDAPConnection.DEFAULT_PORT;
    String basedn = dowLoadUrl.substring(dowLoadUrl.indexOf("/") + 1, dowLoadUrl.indexOf("?"));

    // Everything after the first question mark becomes the attribute name, with no further
    // splitting.
    String attributeName = dowLoadUrl.substring(dowLoadUrl.indexOf("?") + 1);

    LDAPConnection ld = null;
    try {
      ld = new LDAPConnection();

      // The connect timeout of 3 and the time limit of 3000 are fixed here and independent of the
      // timeout fields.
      ld.setConnectTimeout(3);

      ld.connect(hostname, port);
      LDAPConstraints myconstrains = new LDAPConstraints();

      myconstrains.setTimeLimit(3000);
      ld.setConstraints(myconstrains);

      String MATCHED_VALS_FILTER = null;

      boolean attrsonly = false;

      // Scope 2 searches the whole subtree under the base DN with a null filter and a null
      // attribute list; only the first returned entry is read.
      LDAPSearchResults res = ld.search(basedn, 2, MATCHED_VALS_FILTER, null, attrsonly);

      LDAPEntry findEntry = (LDAPEntry)res.nextElement();
      LDAPAttribute attr = findEntry.getAttribute(attributeName);

      // Only the first binary value of the attribute is returned; a missing entry or attribute
      // raises an exception, which the catch turns into VerificationException carrying only the
      // message.
      Enumeration values = attr.getByteValues();
      return (byte[])values.nextElement();
    } catch (Exception e) {
      throw new VerificationException(e.getMessage());
    } finally {
      // Once a connection object exists, it is disconnected on both the success and the failure
      // path.
      if (ld != null) {
        try {
          ld.disconnect();
        } catch (LDAPException e) {
          throw new VerificationException(e.getMessage());
        }
      }
    }
  }

  private byte[] downloadCrlFromHttp(String httpLocation)
    throws VerificationException
  {
    try
    {
      try
      {
        // The location check's IllegalArgumentException is converted so callers see a single
        // exception type.
        HttpTimeStampProtocol.checkAccessLocation(httpLocation);
      }
      catch (IllegalArgumentException e)
      {
        throw new VerificationException(e.getMessage());
      }

      Transaction transaction = EntityFactory.getInstance().createTransaction(httpLocation);
      transaction.setRetries(connectionTimeout);
      transaction.setTimeout(timeout);
      if (getProxy() != null)
        transaction.setProxyHost(buildProxyHost());
      else
        transaction.setProxyHost((ProxyHost)null);

      Response response = transaction.get();

      int statusCode = response.getStatusCode();
      // Only status 200 is accepted; for example, a 404 produces "HTTP Status 404 - " followed by
      // the reason text from HttpStatus.
      if (statusCode != 200)
      {
        String message = new StringBuffer().append("HTTP Status ").append(statusCode).append(" - ").append(HttpStatus.getStatusText(statusCode)).toString();

        throw new VerificationException(message);
      }

      // The raw body bytes are returned, and findChains parses them as a CRL.
      return response.getBody();
    }
    catch (ProtocolException e)
    {
      throw new VerificationException(e.getMessage(), e);
    }
  }

  /**
   * Reads the proxy field directly, so it must only be called while proxy is non-null, as
   * downloadCrlFromHttp ensures.
   */
  ProxyHost buildProxyHost()
    throws ProtocolException
  {
    ProxyHost proxyHost = EntityFactory.getInstance().createProxyHost(proxy.getHostname(), proxy.getPort());
    if (proxy.getCredentials() != null)
      proxyHost.setCredentials(buildCredentials(proxy.getCredentials()));
    else {
      proxyHost.setCredentials(null);
    }
    return proxyHost;
  }

  /**
   * A TsaServerInfo becomes NTCredentials with user name, password, host and domain; any other
   * ProxyCredentials becomes UsernamePasswordCredentials with user name and password only, and the
   * type string and map keys go to createCredentials.
   */
  Credentials buildCredentials(ProxyCredentials proxyCredentials)
    throws ProtocolException
  {
    Map params = new HashMap();
    String credType = "";
    if ((proxyCredentials instanceof TsaServerInfo))
    {
      TsaServerInfo ntCredentials = (TsaServerInfo)proxyCredentials;
      credType = "NTCredentials";
      params.put("userName", ntCredentials.getUserName());
      params.put("password", ntCredentials.getPassword());
      params.put("host", ntCredentials.getHost());
      params.put("domain", ntCredentials.getDomain());
    } else {
      credType = "UsernamePasswordCredentials";
      params.put("userName", proxyCredentials.getUserName());
      params.put("password", proxyCredentials.getPassword());
    }
    return EntityFactory.getInstance().createCredentials(credType, params);
  }
}
