package dortalia.astdts.atss3161;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * TimeStampRequestGenerater is a class that builds a TimeStampReq based on the given information
 * @see TimeStampRequest
 * 
 */

public class TimeStampRequestGenerator {
	private static final int DEFAULT_NONCE_BITS = 128;

	/**
	 * 128 bits gives a default nonce length of 16 bytes.
	 */
	private final int DEFAULT_NONCE_SIZE = DEFAULT_NONCE_BITS /8;

	private boolean nonceEnabled = true;
	private boolean certReq = true;

	private int nonceSize = DEFAULT_NONCE_SIZE;

	private SecureRandom random=null;
	private MessageImprint messageImprint=null;
	private Oid ommittedPolicy=null;

	/**
	 * Constructor
	 */
	public TimeStampRequestGenerator(){
	}

	/**
	 * Method disabling issue of Nonce when building Request
	 */
	public synchronized void disableNonce(){
		// Also resets the size and drops any caller-supplied SecureRandom, so a later enable
		// starts from the defaults.
		nonceEnabled=false;
		nonceSize = DEFAULT_NONCE_SIZE;
		random=null;
	}

	/**
	 * Method to enable issue of Nonce when building Request
	 */
	public synchronized void enableNonce(){
		nonceEnabled=true;
		nonceSize=DEFAULT_NONCE_SIZE;
		random=null;
	}

	/**
	 * Method to set assigned number of Nonce byte length when building Request
	 * <p>It also enables issue of Nonce.
	 * @param nonceSize Byte length of Nonce<br>
	 */
	public synchronized void setNonceSize(int nonceSize)
	{
		if(nonceSize<=0) throw new IllegalArgumentException("nonce size length error");
		nonceEnabled=true;
		this.nonceSize = nonceSize;
		// Drops any custom SecureRandom, so build creates a SHA1PRNG instance instead.
		random=null;
	}

	/**
	 * Method setting assigned number of Nonce byte length when building Request and SecureRandom used to generate it
	 * @param nonceSize length of Nonce<br>
	 * @param random Pseudo random number generator for SecureRandom used to generate Nonce
	 */
	public synchronized void setNonceSizeAndRandom(int nonceSize,SecureRandom random){
		// This is the only setter that keeps a caller-supplied SecureRandom. Later calls to
		// enableNonce, disableNonce or setNonceSize discard it.
		if(random==null) throw new NullPointerException("SecureRandom is null");
		if(nonceSize<=0) throw new IllegalArgumentException("nonce size length error");
		nonceEnabled=true;
		this.random = random;
		this.nonceSize = nonceSize;
	}

	/**
	 * Method generating TimeStampReq
	 * @return TimeStampReq Request instance
	 * @exception NoSuchAlgorithmException If SecureRandom "SHA1PRNG" does not exist in the pseudo random number generator
	 * @exception IllegalStateException MessagegetImprint is not set yet
	 * @see TimeStampRequest
	 */
	public synchronized TimeStampRequest build()
	throws NoSuchAlgorithmException{

		// The random source is created before the imprint check, so a missing SHA1PRNG fails even
		// when nonces are disabled.
		if(random==null){ //lazy initialization
			random = SecureRandom.getInstance("SHA1PRNG");
		}
		if(messageImprint==null){
			throw new IllegalStateException("messageImprint is not set yet");
		}
		BigInteger reqNonce = null;
		// With nonces disabled, the request carries a null nonce, and parseResponse then skips the
		// nonce comparison.
		if(nonceEnabled) reqNonce = generateNonce(nonceSize,random);

		// A null policy means no policy is requested.
		return new TimeStampRequest(new MessageImprint(messageImprint),ommittedPolicy,reqNonce, certReq);
	}

	/**
	 * Method getting requested Policy
	 * @return Oid Requested Policy<br>
	 * It is null if no policy has been set.
	 * @see Oid
	 * @see #setPolicy(Oid)
	 */
	public synchronized Oid getPolicy()
	{
		return ommittedPolicy;
	}

	/**
	 * Method setting requested Policy
	 * <p>null means no policy is requested.
	 * @param policy requested Policy
	 * @see Oid
	 */
	public synchronized void setPolicy(Oid policy)
	{
		ommittedPolicy=policy;
	}

	/**
	 * Method getting Nonce assigned when building TimeStampReq
	 * @return boolean true is assigned to Nonce; false otherwise
	 */
	public synchronized boolean isNonceEnabled()
	{
		return nonceEnabled;
	}

	/**
	 * Method getting information of whether certificate of TimeStampReq assigning property is requested or not
	 * @return boolean certificate request flag
	 */
	public synchronized boolean isCertReq()
	{
		return certReq;
	}

	/**
	 * Method setting information of whether certificate of TimeStampReq assigning property is requested or not
	 * @param certReq certificate request flag
	 */
	public synchronized void setCertReq(boolean certReq)
	{
		this.certReq = certReq;
	}

	/**
	 * Method getting MessagegetImprint assigned when building TimeStampReq
	 * @return MessagegetImprint MessagegetImprint, or null if it is not set yet.
	 * @see MessageImprint
	 * @see #setMessageImprint(MessageImprint)
	 */
	public synchronized MessageImprint getMessageImprint()
	{
		return messageImprint;
	}

	/**
	 * Method setting MessagegetImprint assigned when building TimeStampReq
	 * <p>null is not set.
	 * @param messageImprint MessagegetImprint
	 * @see MessageImprint
	 */
	public synchronized void setMessageImprint(MessageImprint messageImprint)
	{
		// Null is rejected, so the imprint cannot be cleared once set.
		if(messageImprint==null) throw new NullPointerException("messageImprint is null");
		this.messageImprint = messageImprint;
	}

	BigInteger generateNonce(int asize, SecureRandom rnd){
		// Uniform over 0 to 2^(8*asize)-1, so leading zero bits are possible. For example, asize
		// 16 gives at most 128 bits.
		return new BigInteger(asize*8,rnd);
	}
}
