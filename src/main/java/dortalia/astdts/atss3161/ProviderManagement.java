package dortalia.astdts.atss3161;

import java.security.Provider;
import java.security.Security;

/**
 * ProviderManagement class for Java 1.4
 */
class ProviderManagement {
	/** Cached Object class */
	static Class objectClass=null;

	/**
	 * Provides BoucyCastleProvider in Java environments below 1.5
	 * @exception IllegalStateException If BouncyCastle cannot be found
	 */
	static void addBouncyCastleProvider()
	{
		//do nothing for java version 1.5 and above
		String javaVersion = System.getProperty("java.version");
		// Uses the first three characters of java.version, e.g. "1.4.2" gives 1.4 and "1.8.0_292"
		// gives 1.8. The provider is only added when the result is below 1.5.
		if(Double.valueOf(javaVersion.substring(0,Math.min(3,javaVersion.length()))).doubleValue()<1.5d)
		{
			try{
				if (objectClass == null) {
					objectClass =new Object[0].getClass().getComponentType();
			    }

				// The provider is loaded by name, so a missing or uninstantiable class shows up as
				// IllegalStateException.
				Security.addProvider((Provider)
						Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider")
				        .newInstance());
			    
		    }catch(ClassNotFoundException e)
		    {
				throw new IllegalStateException(new StringBuffer().append("Provider Not Found: ").append(e).toString());
			}
			catch(InstantiationException e)
			{
				throw new IllegalStateException(new StringBuffer().append("Provider Not Found: ").append(e).toString());
			}catch(IllegalAccessException e)
			{
				throw new IllegalStateException(new StringBuffer().append("Provider Not Found: ").append(e).toString());
		    }
		}
	}
}
