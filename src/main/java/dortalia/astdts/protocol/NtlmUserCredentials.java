package dortalia.astdts.protocol;

import dortalia.astdts.protocol.transport.Credentials;
import dortalia.astdts.protocol.transport.EntityFactory;
import dortalia.astdts.protocol.transport.ProtocolException;

import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of Windows NT UserName/Password credentials.
 */
public class NtlmUserCredentials extends ProxyCredentials {

    //
    // Fields
    //

    private final String host;
    private final String domain;

    //
    // Constructors
    //

    /**
     * Constructor.
     * @param userName The user name.
     * @param password The user password.
     * @param host The client host.
     * @param domain The client domain.
     */
    public NtlmUserCredentials(String userName, String password, String host, String domain) {

        super(userName, password);

        // A null host or domain is rejected only after the superclass constructor has run. Empty
        // strings are accepted.
        if (host == null) {
            throw new NullPointerException("host is null");
        }

        if (domain == null) {
            throw new NullPointerException("domain is null");
        }

        this.host = host;
        this.domain = domain;
    }

    //
    // Public Methods
    //

    /**
     * Returns the client host.
     * @return The client host.
     */
    public String getHost() {
        return host;
    }

    /**
     * Returns the client domain.
     * @return The client domain.
     */
    public String getDomain() {
        return domain;
    }

    //
    // Package Methods
    //

    Credentials toCredentials() throws ProtocolException {
        // The four key names and the type name "NTCredentials" reach EntityFactory as literal
        // strings. Renaming any of them changes what it is asked for.
        Map parameters = new HashMap();
        parameters.put("userName", getUserName());
        parameters.put("password", getPassword());
        parameters.put("host", getHost());
        parameters.put("domain", getDomain());
        return EntityFactory.getInstance().createCredentials("NTCredentials", parameters);
    }

}
