package dortalia.astdts.protocol;

/**
 * RetryingConnection wraps a Connection and repeats sending request data to the server.
 * A {@link RetryableException} is thrown at once; other {@link LicenseLoadException}s lead to another attempt,
 * up to the count configured by {@link #setRetryCount(int)}, after which the last one is thrown.
 *
 */
public class RetryingConnection implements Connection {
	private Connection connection;
	private int retryCount;
	/**
	 * Read only by the one-argument constructor; changing it afterwards affects no existing
	 * instance.
	 */
	public int defaultRetryCount = 3;


	/**
	 * Constructs with specified Connection. Count of retries is 3 times.
	 * 
	 * @param connection configured client
	 */
	public RetryingConnection(Connection connection) {
		if (connection == null)
			throw new NullPointerException("conn is null");

		this.connection = connection;

		// Goes through the setter so the at-least-1 check applies.
		this.setRetryCount(this.defaultRetryCount);
	}

	/**
	 * Constructs with specified Connection and count of retries.
	 * 
	 * @param connection configured client
	 * @param retryCount count of retries
	 */
	public RetryingConnection(Connection connection, int retryCount) {
		if (connection == null)
			throw new NullPointerException("conn is null");

		this.connection = connection;

		this.setRetryCount(retryCount);
	}

	/**
	 * Constructs instance.
	 */
	RetryingConnection() {

	}

	/**
	 * returns count of retries.
	 * @return count of retries
	 */
	public int getRetryCount() {
		return this.retryCount;
	}

	/**
	 * Sets count of retries, i.e. the maximum number of attempts for send.
	 * 
	 * @param count count of retries. must be 1 or more.
	 */
	public void setRetryCount(int count) {
		if (count < 1)
			throw new IllegalArgumentException("count is out of range");

		this.retryCount = count;
	}

	/**
	 * Returns an access location.
	 * @return an URL
	 */
	public String getAccessLocation() {
		if (this.connection == null)
			throw new IllegalStateException("connection is null");

		return this.connection.getAccessLocation();
	}
	/**
	 * Sets an access location.
	 * @param url an URL. must not be <code>null</code> and has more than 0 chars.
	 */
	public void setAccessLocation(String url) {
		if (this.connection == null)
			throw new IllegalStateException("connection is null");

		this.connection.setAccessLocation(url);
	}

	/**
	 * Sends data to the server, making at most <code>count</code> attempts.
	 * A RetryableException ends the attempts at once.
	 * 
	 * @param data identified data array
	 * @return response data from the server
	 * @throws LicenseLoadException the exception of the last attempt
	 */
	public byte[] send(byte[] data) throws LicenseLoadException {
		if (this.connection == null)
			throw new IllegalStateException("connection is null");

		byte[] ret = null;
		LicenseLoadException lastException = null;

		// retryCount is the total number of attempts: with 3, send is called at most 3 times, not
		// 1 plus 3.
		for (int i = 0; i < this.retryCount; i++) {
			try {
				ret = this.connection.send(data);
				// A success clears any exception from an earlier attempt.
				lastException = null;
				break;
			} catch (RetryableException e) {
				lastException = e;
				break;
			} catch (LicenseLoadException e) {
				lastException = e;
			}
		}

		// Only the exception from the last attempt is thrown; earlier ones are dropped.
		if (lastException != null)
			throw lastException;

		return ret;
	}
}
