/*
 * Adds host and domain to the user name and password, so createCredentials can fill all four
 * properties by setter, and converts them into Commons HttpClient NT credentials for proxy
 * authentication.
 */
package dortalia.astdts.protocol.commonshttp;

class NTCredentials extends UsernamePasswordCredentials
{
    public org.apache.commons.httpclient.Credentials toHttpCredentials()
    {
        return new org.apache.commons.httpclient.NTCredentials(getUserName(), getPassword(), getHost(), getDomain());
    }

    public String getHost()
    {
        return host;
    }


    public void setHost(String host)
    {
        this.host = host;
    }


    public String getDomain()
    {
        return domain;
    }


    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    private String host;
    private String domain;
}
