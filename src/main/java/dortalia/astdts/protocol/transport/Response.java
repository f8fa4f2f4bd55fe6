/*
 * Pairs an HTTP status code with the response body; getBody returns the stored array itself, not a
 * copy.
 */
package dortalia.astdts.protocol.transport;

public class Response
{
    private int statusCode;
    private byte[] body;

    public Response(int statusCode, byte[] body)
    {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public byte[] getBody()
    {
        return body;
    }
}
