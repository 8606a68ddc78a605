package com.novell.dnip.ui;

/**
 * This class allows the output buffer to write short,int and bytes
 */
public class CommDataOutput {
	byte[] buf;

	/**
	 * Writes go straight into the caller's array, which must be large enough for every index
	 * written.
	 */
	public CommDataOutput(byte[] buffer) {
		buf = buffer;
	}

/**
 *  Writing the byte data into output buffer.
 *
 */
	public void writeCommByte(int index, byte si) {
		buf[index] = si;
	}

/**
 * Writing the short data into the output buffer.
 *
 */
	public void writeCommShort(int index, short si) {
		// Values are written big-endian, so 0x1234 puts 0x12 at index and 0x34 at index+1.
		buf[index] = (byte)((si >> 8) & 0xff);
		buf[index+1] = (byte)(si & 0x00ff);
	}

/**
 *  Writing the int data into output buffer.
 *
 */
	public void writeCommInt(int index, int si) {
		buf[index++] = (byte)((si >> 24) & 0xff);
		buf[index++] = (byte)((si >> 16) & 0xff);
		buf[index++] = (byte)((si >> 8) & 0xff);
		buf[index] = (byte)(si & 0x000000ff);
	}

/**
 * Writing the output buffer data of DNS Service query
 *
 */
	public void writeCommString(int index, byte[] data) {
		// This copies data.length bytes starting at index. The buffer must have room for all of
		// them, or an ArrayIndexOutOfBoundsException is thrown part way.
		int i = 0;

		while (i < data.length) {
			buf[index] = data[i++];
			index++;
		}
	}

/**
 * Getting the output buffer
 *
 */
	public byte[] getBuffer() {
		return buf;
	}

}
