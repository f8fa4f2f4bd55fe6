/*
 * Pairs a one-byte tag with a byte array, which is stored and returned without copying.
 */
package dortalia.astdts.protocol;

class TaggedValue {
	private byte tag;
	private byte[] value;

	public TaggedValue(byte tag, byte[] value) {
		this.tag = tag;
		this.value = value;
	}

	public byte getTag() {
		return this.tag;
	}

	public byte[] getValue() {
		return this.value;
	}
}
