/*
 * Abstract factory through which callers obtain transactions, proxy hosts and credentials.
 * getInstance returns a shared instance held in a static field, set to the Commons HttpClient
 * implementation when the class is initialized. The field is package-visible and not final, so
 * code in this package can swap the implementation.
 */
package dortalia.astdts.protocol.transport;

import dortalia.astdts.protocol.commonshttp.CommonsHttpEntityFactory;

import java.util.Map;

public abstract class EntityFactory
{
    static EntityFactory factory = new CommonsHttpEntityFactory();
    
    public abstract Transaction createTransaction(String uri, String requestContentType)
        throws ProtocolException;

    public abstract Transaction createTransaction(String uri)
        throws ProtocolException;

    public abstract ProxyHost createProxyHost(String hostname, int port)
        throws ProtocolException;

    public abstract Credentials createCredentials(String className, Map parameters)
        throws ProtocolException;

    public static EntityFactory getInstance()
    {
        return factory;
    }

    protected EntityFactory()
    {
    }
}
