package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

/**
 * This class represents the state of an object.
 */
public class ObjectState {
	/**
	 * HexString.write leaves this object number unencrypted, and leaves everything unencrypted
	 * once the state is closed.
	 */
	private int objectNumber;
	private boolean closed = false;

	/**
	 * Creates a new instance of the <b>ObjectState</b> class and set object
	 * unique ID.
	 * 
	 * @param objNo
	 *            object unique ID
	 */
	public ObjectState(int objNo) {
		setObjectNumber(objNo);
	}

	/**
	 * Sets the state of this object such as closed.
	 */
	public void close() {
		// Closing is one-way; nothing here reopens the state.
		closed = true;
	}

	/**
	 * Checks whether if this object is closed.
	 * 
	 * @return true if object is closed. Otherwise <b>false</b>.
	 * @see ObjectState#close()
	 */
	public boolean isClosed() {
		return closed;
	}

	/**
	 * Returns object unique ID.
	 * 
	 * @return object unique ID.
	 * @see ObjectState#setObjectNumber(int)
	 */
	public int getObjectNumber() {
		return objectNumber;
	}

	/**
	 * Sets object unique ID.
	 * 
	 * @param objNo
	 *            object unique ID
	 * @see ObjectState#getObjectNumber()
	 */
	public void setObjectNumber(int objNo) {
		objectNumber = objNo;
	}
}
