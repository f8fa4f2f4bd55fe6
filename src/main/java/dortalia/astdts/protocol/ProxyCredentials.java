/*
 * Holds a proxy user name and password, both required to be non-null at construction and fixed
 * after that, and converts them into a transport Credentials object.
 */
package dortalia.astdts.protocol;

import dortalia.astdts.protocol.transport.Credentials;
import dortalia.astdts.protocol.transport.EntityFactory;
import dortalia.astdts.protocol.transport.ProtocolException;

import java.util.HashMap;
import java.util.Map;

public class ProxyCredentials {
    private final String userName;
    private final String password;


	/**
	 * @param userName must not be <code>null</code>.
	 * @param password must not be <code>null</code>.
	 */
	public ProxyCredentials(String userName, String password) {
		if (userName == null)
			throw new NullPointerException("userName is null");
		if (password == null)
			throw new NullPointerException("password is null");

		this.userName = userName;
		this.password = password;
	}

	/**
	 * @return User Name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return Password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Puts the two values into a map under the keys userName and password and asks the shared
	 * EntityFactory for a UsernamePasswordCredentials object; a ProtocolException from the factory
	 * propagates.
	 */
	Credentials toCredentials() throws ProtocolException{
		Map params = new HashMap();
		params.put("userName", this.userName);
		params.put("password", this.password);
		
		return EntityFactory.getInstance()
			.createCredentials("UsernamePasswordCredentials", params);
	}
	
}
