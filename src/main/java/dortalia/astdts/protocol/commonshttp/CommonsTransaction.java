package dortalia.astdts.protocol.commonshttp;

import dortalia.astdts.httpclient.HttpClient;
import dortalia.astdts.httpclient.HttpConnection;
import dortalia.astdts.httpclient.HttpMethod;
import dortalia.astdts.httpclient.methods.GetMethod;
import dortalia.astdts.httpclient.methods.PostMethod;
import dortalia.astdts.httpclient.p;
import dortalia.astdts.httpclient.w;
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
        this.proxyHost = (CommonsProxyHost)proxyHost;
    }

    public Response postBody(byte[] requestBody)
        throws ProtocolException
    {
        return post(requestBody);
    }

    public Response post(byte[] requestBody)
        throws ProtocolException
    {
        if (requestBody == null) throw new NullPointerException("requestBody is null");
        PostMethod httpMethod = new PostMethod(uri);
        httpMethod.a("Content-Type", contentType);
        httpMethod.if__7(new ByteArrayInputStream(requestBody));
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
        HttpClient httpClient = new HttpClient();

        if (proxyHost != null)
        {
            httpClient.if__2().a(proxyHost.getHostname(), proxyHost.getPort());
            if (proxyHost.getCredentials() != null)
            {
                CommonsCredentials credentials = (CommonsCredentials) proxyHost.getCredentials();
                httpClient.int_().if__3(null, proxyHost.getHostname(), credentials.toHttpCredentials());
            }
        }

        httpClient.a(retries);
        httpClient.if_(timeout);

        int statusCode;
        try {
            statusCode = httpClient.a(httpMethod);
        }
        catch (HttpConnection.ConnectionTimeoutException ex) { throw new ConnectionException("Connection Timeout", ex); }
        catch (p ex) { throw new ConnectionException(ex.getMessage(), ex); }
        catch (w ex) { throw new ProtocolException(ex.getMessage(), ex); }
        catch (IOException ex) { throw new ProtocolException(ex.getMessage(), ex); }

        byte[] responseBody;
        try
        {
            responseBody = httpMethod.if__5();
        }
        finally
        {
            httpMethod.goto_();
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
