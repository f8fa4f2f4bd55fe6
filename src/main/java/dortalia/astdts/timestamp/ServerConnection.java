package dortalia.astdts.timestamp;

/**
 * The second time-stamp protocol that TimeStampGenerator accepts: a
 * connection to the licensed time-stamp server. It loads its licence exactly
 * as HttpTimeStampProtocol does, and sends the requests signed with it.
 */
public class ServerConnection extends HttpTimeStampProtocol
{
	public ServerConnection(String accessLocation, byte[] license, char[] password) throws TimeStampException
	{
		// Adds nothing; it differs from HttpTimeStampProtocol only in its type.
		super(accessLocation, license, password);
	}
}
