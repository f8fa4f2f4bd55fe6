package dortalia.astdts.atss3161;

import java.util.Arrays;

/**
 * MessageImprint is a class that stores the hash algorithm and the hashed message
 * of the data to be time-stamped.
 */
public class MessageImprint {
	/** Hash algorithm. */
	private ObjectIdentifier hashAlgorithm;
	/** Hashed message. */
	private byte[] hashedMessage;

	/**
	 * Constructor.
	 *
	 * @param hashAlgorithm hash algorithm
	 * @param hashedMessage hashed message
	 */
	public MessageImprint(ObjectIdentifier hashAlgorithm, byte[] hashedMessage){
		if(hashAlgorithm==null) throw new NullPointerException("hashAlgorithm is null");
		if(hashedMessage==null) throw new NullPointerException("hashedMessage is null");
		this.hashAlgorithm = hashAlgorithm;
		// The array is copied in and out, so callers can never change the stored hash.
		this.hashedMessage = (byte[])hashedMessage.clone();
	}

	/**
	 * Copy constructor.
	 *
	 * @param messageImprint MessageImprint to copy
	 */
	public MessageImprint(MessageImprint messageImprint){
		// A null messageImprint throws NullPointerException from the field access.
		this(messageImprint.hashAlgorithm, messageImprint.hashedMessage);
	}

	/**
	 * Method getting the hash algorithm
	 *
	 * @return ObjectIdentifier hash algorithm
	 */
	public ObjectIdentifier getHashAlgorithm(){
		return hashAlgorithm;
	}

	/**
	 * Method getting the hashed message
	 *
	 * @return byte[] hashed message
	 */
	public byte[] getHashedMessage(){
		return (byte[])hashedMessage.clone();
	}

	/**
	 * Algorithms are compared by getValue(), not by object identity; a null argument is not an
	 * instance and gives false.
	 */
	public boolean equals(Object obj){
		if(!(obj instanceof MessageImprint)) return false;
		MessageImprint other = (MessageImprint)obj;
		return hashAlgorithm.getValue().equals(other.hashAlgorithm.getValue())
			&& Arrays.equals(hashedMessage, other.hashedMessage);
	}

	public int hashCode(){
		// Uses the same two values as equals, so equal imprints always hash alike.
		return hashAlgorithm.getValue().hashCode() ^ Arrays.hashCode(hashedMessage);
	}
}
