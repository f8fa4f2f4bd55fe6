/*
 * Passes the server URL, the license bytes with key store password, and the timeouts to static
 * methods of TimeStampClient, so every instance writes the same shared settings.
 */
package dortalia.astdts.timestamp;

public class TsaClient
{
  public TsaClient(String url, byte[] cxLien3ctrl, char[] keyStorePass)
  {
    TimeStampClient.setServerUrl(url);
    TimeStampClient.setLicense(cxLien3ctrl, keyStorePass);
  }

  public void setConnectionTimeout(int connectionTimeout)
  {
    // Both setters reject zero and negative values before forwarding anything.
    if (connectionTimeout <= 0) {
      throw new IllegalArgumentException("ConnectionTimeOut is out of range");
    }
    TimeStampClient.setTimeoutValue(connectionTimeout);
  }

  public void setTimeout(int timeout)
  {
    if (timeout <= 0) {
      throw new IllegalArgumentException("TimeOut is out of range");
    }
    TimeStampClient.setTimeOut(timeout);
  }

  public byte[] process(byte[] cdpRevRequestData)
  {
    return null;
  }
}
