package com.novell.dnip.ui;

/**
 * This class allows the input buffer to read short,int and bytes
 */
public class CommDataInput {

	byte[] buf;

	public CommDataInput(byte[] buffer) {
		buf = buffer;
	}

/**
 *  Reading short data from the input buffer.
 *
 */
	public short readCommShort(int index) {
		short value;
		// Values are big-endian. The high byte keeps its sign, while the low byte is masked so its
		// sign extension cannot overwrite the high bits. For example, bytes 0x01, 0xFF give 0x01FF
		// = 511; without the mask the result would be -1.
		short value1 = (short)buf[index++];//Reading short data from the input buffer
		short value2 = (short)buf[index];
		value = (short)((value1 << 8) | (value2 & 0xff));//byte to short conversion
		return value;
	}

/**
 * Reading int data from the  input buffer.
 *
 */
	public int readCommInt(int index) {
		int value;
		// The same rule applies to four bytes, most significant first. Only the top byte keeps its
		// sign.
		int value1 = (int)buf[index++];//Reading int data from the input buffer
		int value2 = (int)buf[index++];
		int value3 = (int)buf[index++];
		int value4 = (int)buf[index];

		value = (value1 << 24) | ((value2 & 0xff) << 16) | ((value3 & 0xff) << 8) | (value4 & 0xff);
		return 	value;
	}

/**
 * Reading Byte data from the  input buffer.
 *
 */
	public byte readCommByte(int index) {
		return buf[index];
	}

/**
 * Getting the input buffer
 *
 */
	public byte[] getBuffer() {
		return buf;
	}
}
