package dortalia.astdts.timestamp;

/**
 * Used to transform a sequence of bytes given a sequence of bytes.
 *
 * Interface that defines a single method for transforming an arbitrary
 * byte sequence.
 */
public interface ByteTransform {

	/**
	 * Performs the transformation on the given bytes.
	 *
	 * @param messageDigest Bytes to be transformed.
	 * @return transformed bytes.
	 * @throws TimeStampRequestException if the transformation fails.
	 */
	public byte[] digest(byte[] messageDigest) throws TimeStampRequestException;

}
