/*
 * Marks failures to reach the server, such as connect timeouts, as a ProtocolException subtype, so
 * callers can catch it separately or together.
 */
package dortalia.astdts.protocol.transport;

public class ConnectionException extends ProtocolException
{
    public ConnectionException()
    {
        super();
    }

    public ConnectionException(String message)
    {
        super(message);
    }

    public ConnectionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ConnectionException(Throwable cause)
    {
        super(cause);
    }
}
