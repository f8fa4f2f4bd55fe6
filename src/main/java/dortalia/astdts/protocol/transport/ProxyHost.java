/*
 * Proxy address, with optional credentials attached for proxy authentication.
 */
package dortalia.astdts.protocol.transport;

public interface ProxyHost
{
    String getHostname();
    int getPort();

    void setCredentials(Credentials credentials);
    Credentials getCredentials();
}
