/*
 * HTTP exchange with one fixed URI: set proxy, timeout and retries, then post bytes or get, and
 * receive the status and body as a Response.
 */
package dortalia.astdts.protocol.transport;

public interface Transaction
{
    String getUri();
    ProxyHost getProxyHost();
    void setProxyHost(ProxyHost proxyHost);

    Response postBody(byte[] requestBody) throws ProtocolException;
    Response post(byte[] requestBody) throws ProtocolException;
    Response get() throws ProtocolException;

    void setTimeout(int timeout);
    int getTimeout();
    void setRetries(int retries);
    int getRetries();
}
