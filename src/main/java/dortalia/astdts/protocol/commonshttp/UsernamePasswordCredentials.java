/*
 * Bean holding a user name and password, filled by createCredentials through setUserName and
 * setPassword, which converts to Commons HttpClient username-password credentials; NTCredentials
 * extends it with host and domain.
 */
package dortalia.astdts.protocol.commonshttp;

class UsernamePasswordCredentials implements CommonsCredentials
{
    public org.apache.commons.httpclient.Credentials toHttpCredentials()
    {
        return new org.apache.commons.httpclient.UsernamePasswordCredentials(userName, password);
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    private String userName;
    private String password;
}
