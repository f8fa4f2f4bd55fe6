/*
 * Sends one HTTP POST or GET to a fixed URI with Commons HttpClient and returns the status code
 * and body as a Response. Each call builds a fresh HttpClient, applies the optional proxy, its
 * credentials and the stored timeout settings, executes the method, reads the whole body and
 * releases the connection. Connect timeouts and recoverable errors become ConnectionException and
 * other failures ProtocolException. An HTTP error status is not an exception and is left for the
 * caller to inspect. Proxy, timeout and retries must be set before post or get to take effect.
 */
package dortalia.astdts.protocol.commonshttp;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.HttpRecoverableException;
import org.apache.commons.httpclient.HttpException;
import dortalia.astdts.protocol.transport.ConnectionException;
import dortalia.astdts.protocol.transport.ProtocolException;
import dortalia.astdts.protocol.transport.ProxyHost;
import dortalia.astdts.protocol.transport.Response;
import dortalia.astdts.protocol.transport.Transaction;

import java.io.ByteArrayInputStream;
import java.io.IOException;

class CommonsTransaction implements Transaction
{
    private final String uri;
    private final String contentType;
    /**
     * Both this and retries stay 0 until their setters are called.
     */
    private int timeout;
    private int retries;
    private CommonsProxyHost proxyHost = null;

    CommonsTransaction(String uri, String requestContentType)
    {
        if (uri == null) throw new NullPointerException("uri is null");
        if (uri.length() == 0) throw new IllegalArgumentException("uri length is 0");

        if (requestContentType == null) throw new NullPointerException("requestContentType is null");
        if (requestContentType.length() == 0) throw new IllegalArgumentException("requestContentType length is 0");

        this.uri = uri;
        contentType = requestContentType;
    }

    CommonsTransaction(String uri)
    {
        if (uri == null) throw new NullPointerException("uri is null");
        if (uri.length() == 0) throw new IllegalArgumentException("uri length is 0");

        this.uri = uri;
        // Empty when no request content type was given; post still sends it as the Content-Type
        // header.
        contentType = "";
    }

    public String getUri()
    {
        return uri;
    }


    public String getContentType()
    {
        return contentType;
    }

    public ProxyHost getProxyHost()
    {
        return proxyHost;
    }

    public void setProxyHost(ProxyHost proxyHost)
    {
        // Null clears the proxy; a ProxyHost that is not a CommonsProxyHost fails here with
        // ClassCastException.
        this.proxyHost = (CommonsProxyHost)proxyHost;
    }

    public Response postBody(byte[] requestBody)
        throws ProtocolException
    {
        // Behaves exactly like post.
        return post(requestBody);
    }

    public Response post(byte[] requestBody)
        throws ProtocolException
    {
        if (requestBody == null) throw new NullPointerException("requestBody is null");
        PostMethod httpMethod = new PostMethod(uri);
        httpMethod.setRequestHeader("Content-Type", contentType);
        httpMethod.setRequestBody(new ByteArrayInputStream(requestBody));
        return execute(httpMethod);
    }

    public Response get()
        throws ProtocolException
    {
        return execute(new GetMethod(uri));
    }

    private Response execute(HttpMethod httpMethod)
        throws ProtocolException
    {
        // A new client per request means no connection or client state is shared between calls.
        HttpClient httpClient = new HttpClient();

        if (proxyHost != null)
        {
            httpClient.getHostConfiguration().setProxy(proxyHost.getHostname(), proxyHost.getPort());
            if (proxyHost.getCredentials() != null)
            {
                CommonsCredentials credentials = (CommonsCredentials) proxyHost.getCredentials();
                // A null realm lets these credentials answer a challenge from the proxy host in
                // any realm.
                httpClient.getState().setProxyCredentials(null, proxyHost.getHostname(), credentials.toHttpCredentials());
            }
        }

        httpClient.setConnectionTimeout(retries);
        // The timeout field becomes the client's socket read timeout.
        httpClient.setTimeout(timeout);

        int statusCode;
        // The connection-related subclasses are caught first so they become ConnectionException;
        // the remaining HttpException and IOException become ProtocolException.
        try {
            // Any status code, including 4xx and 5xx, returns normally here.
            statusCode = httpClient.executeMethod(httpMethod);
        }
        catch (ConnectTimeoutException ex) { throw new ConnectionException("Connection Timeout", ex); }
        catch (HttpRecoverableException ex) { throw new ConnectionException(ex.getMessage(), ex); }
        catch (HttpException ex) { throw new ProtocolException(ex.getMessage(), ex); }
        catch (IOException ex) { throw new ProtocolException(ex.getMessage(), ex); }

        byte[] responseBody;
        try
        {
            responseBody = httpMethod.getResponseBody();
        }
        catch (IOException ex) { throw new ProtocolException(ex.getMessage(), ex); }
        finally
        {
            // Released in finally, so the connection is given back even when reading the body
            // fails.
            httpMethod.releaseConnection();
        }
        return new Response(statusCode, responseBody);
    }


    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getRetries() {
        return retries;
    }
}
