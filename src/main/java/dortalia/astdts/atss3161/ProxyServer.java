package dortalia.astdts.atss3161;

import dortalia.astdts.protocol.ProxyEndpoint;

/**
 * Holding information of Proxy Server
 */
public class ProxyServer {
	private final String hostname;
	private final int port;
	/**
	 * This is the only mutable field, so it is reached through synchronized accessors. Null means
	 * no proxy authentication.
	 */
	private ProxyCredentials credentials=null;

	/**
	 * Constructor
	 * 
	 * @param hostname hostname of Proxy Server
	 * @param port port of Proxy Server
	 * @exception NullPointerException hostname is null
	 * @exception IllegalArgumentException hostname length is 0, or port is outside range 0-65535
	 */
	public ProxyServer(String hostname,
			   int    port)
	{
		if (hostname==null) {
		    throw new NullPointerException("hostname is null");
		}
		// An empty hostname is rejected separately from a null one.
		if (hostname.length()==0) {
		    throw new IllegalArgumentException("hostname length is 0");
		}
		// Port 0 is accepted, so the allowed range is 0 to 65535 inclusive.
		if (!(0<=port && port<=65535)) {
		    throw new IllegalArgumentException("port must be in 0-65535");
		}
		this.hostname=hostname;
		this.port=port;
	}

	/**
	 * Method getting port of Proxy Server
	 * 
	 * @return int port of Proxy Server
	 */
	public int getPort(){
		return port;
	}
	/**
	 * Method getting hostname of Proxy Server
	 * 
	 * @return String hostname of Proxy Server
	 */
	public String getHostname(){
		return hostname;
	}

	/**
	 * Method getting Proxy Credentials for the Proxy Server.
	 * <p>A null value does not use proxy credentials.
	 * 
	 * @return dortalia.astdts.atss3161.ProxyCredentials Proxy Credentials for the Proxy Server
	 */
	public synchronized ProxyCredentials getCredentials(){
		return credentials;
	}

	/**
	 * Method setting Proxy Credentials for the Proxy Server
	 * <p>A null value does not use proxy credentials.
	 * 
	 * @param credentials Proxy Credentials for the Proxy Server
	 */
	public synchronized void setCredentials(ProxyCredentials credentials){
		this.credentials=credentials;
	}

	/**
	 * Builds the protocol endpoint from the current host, port and credentials.
	 */
	ProxyEndpoint toProtocol(){
		ProxyEndpoint econ = new ProxyEndpoint(getHostname(), getPort());
		if(getCredentials()!=null){
			econ.setCredentials( getCredentials().toProtocolCredentials() );
		}else{
			econ.setCredentials(null);
		}
		return econ;
	}
}
