package dortalia.astdts.protocol.commonshttp;

class UsernamePasswordCredentials implements CommonsCredentials
{
    public dortalia.astdts.protocol.transport.Credentials toHttpCredentials()
    {
        return new dortalia.astdts.httpclient.UsernamePasswordCredentials(userName, password);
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
