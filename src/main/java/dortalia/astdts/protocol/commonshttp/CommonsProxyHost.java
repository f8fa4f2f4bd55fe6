/*
 * Holds a proxy host name and port plus optional credentials. The credentials must be the Commons
 * kind so CommonsTransaction can convert them when it sets up the proxy. The hostname must be
 * non-null and non-empty and the port within range, both checked once in the constructor and fixed
 * afterwards. Credentials may be replaced or cleared at any time.
 */
package dortalia.astdts.protocol.commonshttp;

import dortalia.astdts.protocol.transport.Credentials;
import dortalia.astdts.protocol.transport.ProxyHost;

class CommonsProxyHost implements ProxyHost
{
    private final String hostname;
    private final int port;
    private CommonsCredentials credentials;

    CommonsProxyHost(String hostname, int port)
    {
        if (hostname == null)
        {
            throw new NullPointerException("hostname is null");
        }
        if(hostname.length() == 0)
        {
            throw new IllegalArgumentException("hostname length is 0");
        }
        // Both ends are inclusive, so ports 0 and 65535 are accepted.
        if (!(0 <= port && port <= 65535))
        {
            throw new IllegalArgumentException("port must be in 0-65535");
        }
        this.hostname = hostname;
        this.port = port;
    }

    public String getHostname()
    {
        return hostname;
    }

    public int getPort()
    {
        return port;
    }

    public void setCredentials(Credentials credentials)
    {
        // Null is allowed and clears the credentials.
        if (credentials != null) {
            if (!(credentials instanceof CommonsCredentials))
            {
                // The interface class is loaded by name only to put its name into the message.
                throw new IllegalArgumentException("credentials must be " + (commonsCredentialsClass == null ? (commonsCredentialsClass = loadClass("dortalia.astdts.protocol.commonshttp.CommonsCredentials")) : commonsCredentialsClass).getName() + " instance");
            }
        }
        this.credentials = (CommonsCredentials)credentials;
    }

    public Credentials getCredentials()
    {
        return credentials;
    }

    static Class loadClass(String name)
    {
        Class type = null;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return type;
    }

    static Class commonsCredentialsClass;
}
