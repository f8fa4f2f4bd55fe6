package dortalia.astdts.apl3161.ats.ampdflib.filter;

import java.io.OutputStream;

/**
 * PDF标准的LZW算法实现
 */
class LzwCore {

	/** the input data */
	byte[] input = null;

	/** a shared output stream used when storing decoding data */
	OutputStream output;

	/** the next available entry in the table */
	int nextCode;

	/** the current code size in bits (9-12) */
	int codeSize = 9;

	/**  Current position in the input array  **/
	int inputPos;

	/** reset at the start of decoding, otherwise unused */
	int codeCount;

	/**
	 * Only the low bitCount bits are still unread. Higher bits are leftovers that the mask drops.
	 */
	int bitBuffer = 0;

	/** bits held in bitBuffer not yet consumed by a code */
	int bitCount = 0;

	/**
	 * One mask per code width from 9 to 12 bits, indexed by codeSize - 9.
	 */
	int[] codeMasks = {
		0x0000001FF,
		0x0000003FF,
		0x0000007FF,
		0x000000FFF
	};

	public LzwCore() {}

	byte[][] table;

	/**
	 * Reads codes until EOD (257) or the end of input. Code 256 clears the table. Input shorter
	 * than two bytes throws before decoding starts, and leading bytes 0x00 0x01 are rejected.
	 */
	public void decode(byte[] input, OutputStream output)
		throws java.io.IOException {
		// get the first two bytes in the data to determine the LZW flavor
		byte byte0 = (byte) input[0];
		byte byte1 = (byte) input[1];
		// check to see if we are use the early change flavor of LZW
		if (byte0 == 0x00 && byte1 == 0x01)
		{
			// no support for early change.
			throw new RuntimeException("LZW flavour not supported.");
		}
        
		initTable();

		// set the current input data
		this.input = input;
		this.output = output;

		inputPos = 0;
		codeCount = 0;
		bitBuffer = 0;
		bitCount = 0;

		int old;
		int oldCode = 0;
		int code = 0;
		while ((code = readCode()) != 257)
		{
			if (code == 256)
			{
				// Initialize the table.
				initTable();

				// Read the next code.
				old = readCode();
				if (old == 257) {
					break;
				}
				writeOutput(table[old]);

				// Update the oldCode.
				oldCode = old;
			}
			else
			{
				// Known code: write its string, then add the previous string plus the first byte
				// of this one.
				if (code < nextCode)
				{
					byte[] tmpOutput = table[code];
					byte[] tmpTable = table[oldCode];
					writeOutput(tmpOutput);
					addExtendedEntry(tmpTable, tmpOutput[0]);
					oldCode = code;
				}
				else
				{
					// Code not yet in the table: its string is the previous string plus that
					// string's own first byte.
					byte[] tmpTable = table[oldCode];
					byte[] appendedChar = appendByte(tmpTable, tmpTable[0]);
					writeOutput(appendedChar);
					addEntry(appendedChar);
					oldCode = code;
				}
			}
		}
	}

	/**
	 *  <p>Initialize the codeTable with repeating parents and respective
	 * children.  Store the 256 different required combinations and set the
	 * proper codeSize and nextCode value.</p>
	 */
	public void initTable() {
		table = new byte[4096][];

		// initialize the first 256 table entries.
		for (int i = 0; i < 256; i++) {
			table[i] = new byte[1];
			table[i][0] = (byte) (i);
		}
		// Codes 256 (clear) and 257 (EOD) are reserved, so new entries start at 258.
		nextCode = 258;
		codeSize = 9;
	}

	public void writeOutput(byte[] data) throws java.io.IOException{
		try
		{
			output.write(data);
		}
		catch (java.io.IOException ioe)
		{
			throw ioe;
		}
	}

public void addExtendedEntry(byte[] base, byte extension){
		int baseSize = base.length;
		byte[] entry = new byte[baseSize + 1];
		System.arraycopy(base, 0, entry, 0, baseSize);
		entry[baseSize] = extension;
		table[nextCode++] = entry;
		// cap off the size of the table , only support 12 bit codes.
		if (nextCode == 0x1FF){
			codeSize = 10;
		}
		else if (nextCode == 0x3FF){
			codeSize = 11;
		}
		else if (nextCode == 0x7FF){
			codeSize = 12;
		}
        
	}

	public void addEntry(byte[] extension){
		// add the new code to the table of codes
		table[nextCode++] = extension;
		// cap off the size of the table , only support 12 bit codes.
		if (nextCode == 0x1FF){
			codeSize = 10;
		}
		else if (nextCode == 0x3FF){
			codeSize = 11;
		}
		else if (nextCode == 0x7FF){
			codeSize = 12;
		}
	}

	public byte[] appendByte(byte[] base, byte extension){
		int baseSize = base.length;
		byte[] entry = new byte[baseSize + 1];
		System.arraycopy(base, 0, entry, 0, baseSize);
		entry[baseSize] = extension;
		return entry;
	}

    
	public int readCode(){
		try
		{
			// read the next 8 bits leaving extra bits for later
			bitBuffer = (bitBuffer << 8) | (((int) input[inputPos++]) & 0xff);

			// add to the bit count so we can track how many bits we're reading.
			bitCount += 8;

			// if fewer bits are buffered than codeSize we have no choice
			// but to read an extra byte.
			if (bitCount < codeSize){
				// One extra byte always suffices: at most 16 buffered bits cover the widest 12-bit
				// code.
				bitBuffer = (bitBuffer << 8) | (((int) input[inputPos++]) & 0xff);
				bitCount += 8;
			}
			// create a mask for the bits that we are intested in for this
			// particular code
			int mask = codeMasks[codeSize - 9];
			// Takes the oldest codeSize buffered bits. For example, with 12 buffered bits and
			// codeSize 9, shifting by 3 leaves the top 9 bits.
			int outBits = bitBuffer >> (bitCount - codeSize) & mask;
			bitCount -= codeSize;
			return outBits;
		}
		// end of the input reached, treat as EOD.
		catch (java.lang.ArrayIndexOutOfBoundsException aioob){
			// Running past the end of the input is treated as the EOD code 257.
			return 257;
		}
	}
}
