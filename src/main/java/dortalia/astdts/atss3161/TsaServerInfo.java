/*
 * Extends proxy credentials with a host and a domain, both required to be non-null, and
 * toProtocolCredentials converts all four values into the protocol package's NTLM credential
 * object.
 */
package dortalia.astdts.atss3161;

public class TsaServerInfo
    extends ProxyCredentials
{
    private final String host;
    private final String domain;
    
    dortalia.astdts.protocol.ProxyCredentials toProtocolCredentials() {
        return new dortalia.astdts.protocol.NtlmUserCredentials(getUserName(), getPassword(), getHost(), getDomain());
    }

    public TsaServerInfo(String userName, String password, String host, String domain) {
        super(userName, password);
        // A null is rejected at construction, so toProtocolCredentials never passes a null host or
        // domain.
        if (host == null) {
            throw new NullPointerException("host is null");
        }
        if (domain == null) {
            throw new NullPointerException("domain is null");
        }
        this.host = host;
        this.domain = domain;
    }

    public String getHost() {
        return host;
    }

    public String getDomain() {
        return domain;
    }
}
