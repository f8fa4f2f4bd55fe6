/*
 * Describes an HTTP proxy by host name and port, with optional credentials, and turns it into a
 * transport ProxyHost for a request.
 */
package dortalia.astdts.protocol;

import dortalia.astdts.protocol.transport.EntityFactory;
import dortalia.astdts.protocol.transport.ProtocolException;
import dortalia.astdts.protocol.transport.ProxyHost;

public class ProxyEndpoint {
    private final String hostname;
    private final int port;
    /**
     * Optional and mutable; when null, toProxyHost sets no credentials on the host.
     */
    private ProxyCredentials credentials;


	/**
	 * @param hostname must not be <code>null</code> and has more than 0 chars.
	 * @param port must be in 0-65535.
	 */
	public ProxyEndpoint(String hostname, int port) {
		if (hostname == null)
			throw new NullPointerException("hostname is null");
		if (hostname.length() == 0)
			throw new IllegalArgumentException("hostname length is 0");
		// Both ends are inclusive, so 0 and 65535 are accepted while -1 and 65536 are rejected.
		if (! (0 <= port && port <= 65535))
			throw new IllegalArgumentException("port must be in 0-65535");

		this.hostname = hostname;
		this.port = port;
	}

	/**
	 * @return hostname
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * @return port
	 */
	public int getPort() {
		return port;
	}

	public ProxyCredentials getCredentials() {
		return credentials;
	}

	/**
	 * @param proxyCredentials
	 */
	public void setCredentials(ProxyCredentials proxyCredentials) {
		this.credentials = proxyCredentials;
	}

	ProxyHost toProxyHost() throws ProtocolException {
		ProxyHost host = EntityFactory.getInstance()
			.createProxyHost(this.getHostname(), this.getPort());
	
		// Credentials are converted again on each call, and null is set explicitly when none are
		// configured.
		if (this.getCredentials() != null) {
			host.setCredentials(this.getCredentials().toCredentials());
		} else {
			host.setCredentials(null);
		}
		
		return host;
	}
}
