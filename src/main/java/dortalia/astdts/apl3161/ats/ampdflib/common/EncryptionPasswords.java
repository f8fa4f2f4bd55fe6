package dortalia.astdts.apl3161.ats.ampdflib.common;

/**
 * Encryption passwords holder class.
 *
 */
public class EncryptionPasswords
{
	/** max password length */
	private int maxPasswordLength = 32;

	/** owner password */
	private final byte[] ownerPassword;

	/** user password */
	private final byte[] userPassword;

	/**
	 * constructor
	 * @param ownerPassword owner password
	 * @param userPassword user password
	 */
	public EncryptionPasswords(byte[] ownerPassword,
								byte[] userPassword)
	{
		// Null is rejected outright, while an empty array is accepted; any length from 0 to 32
		// bytes passes.
		if (ownerPassword == null) {
			throw new NullPointerException("ownerPassword is null");
		} else if ((0 <= ownerPassword.length)
		&& (ownerPassword.length <= maxPasswordLength)) {
		} else {
			throw new IllegalArgumentException("too long owner password");
		}
		if (userPassword == null) {
			throw new NullPointerException("userPassword is null");
		} else if ((0 <= userPassword.length)
		&& (userPassword.length <= maxPasswordLength)) {
		} else {
			throw new IllegalArgumentException("too long user password");
		}

		// Both arrays are cloned, so later changes to the caller's arrays do not alter the stored
		// passwords.
		this.ownerPassword = (byte[])ownerPassword.clone();
		this.userPassword = (byte[])userPassword.clone();
	}

	/**
	 * get owner password
	 * @return owner password
	 */
	public byte[] getOwnerPassword()
	{
		// Each call returns a fresh copy, so a caller cannot modify the held password.
		byte[] copy = (byte[])ownerPassword.clone();
		return copy;
	}

	/**
	 * get user password
	 * @return user password
	 */
	public byte[] getUserPassword()
	{
		byte[] copy = (byte[])userPassword.clone();
		return copy;
	}
}
