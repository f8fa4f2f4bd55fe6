package dortalia.astdts.atss3161;


/**
 * Proxy authentication information
 * 
 */
public class ProxyCredentials {
	private final String  userName;
	private final String password;

	/**
	 * Builds the protocol-layer credentials from the same user name and password.
	 */
	dortalia.astdts.protocol.ProxyCredentials toProtocolCredentials(){
		return new dortalia.astdts.protocol.ProxyCredentials(userName,password);
	}
	/**
	 * Constructor
	 * 
	 * @param userName username for proxy authentication
	 * @param password password for proxy authentication
	 * @exception NullPointerException userName is null, password is null
	 */
	public ProxyCredentials(String userName,String password)
	{
		// Both values are required, but an empty string is accepted for either.
		if(userName==null)
		    throw new NullPointerException("userName is null");
		if(password==null)
		    throw new NullPointerException("password is null");
		this.userName = userName;
		this.password =password;
	}

	/**
	 * Method getting username for Proxy authentication
	 * 
	 * @return String username for Proxy authentication
	 */
	public String getUserName(){
		return userName;
	}

	/**
	 * Method getting password for Proxy authentication
	 * 
	 * @return String password for Proxy authentication
	 */
	public String getPassword(){
		return password;
	}

}
