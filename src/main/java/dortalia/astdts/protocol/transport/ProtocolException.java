/*
 * Checked exception for transport failures that keeps its cause in its own field and returns it
 * from getCause. The cause-only constructor sets no message, so getMessage returns null for it.
 */
package dortalia.astdts.protocol.transport;

public class ProtocolException extends Exception
{
    private Throwable cause = null;

    public ProtocolException()
    {
    }

    public ProtocolException(String message)
    {
        super(message);
    }

    public ProtocolException(String message, Throwable cause)
    {
        super(message);
        this.cause = cause;
    }

    public ProtocolException(Throwable cause)
    {
        this.cause = cause;
    }

    public Throwable getCause()
    {
        return cause;
    }
}
