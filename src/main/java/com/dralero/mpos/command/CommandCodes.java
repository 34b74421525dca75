/*
 * Defines the two-byte command identifiers exchanged with the card reader, each a group byte
 * followed by a sub-command byte, plus a table mapping some of them to integer codes. Other code
 * compares these arrays with equals, which for Java arrays means identity. A command is therefore
 * recognised only when the very same field instance is passed around, not a new array holding
 * equal bytes.
 */
package com.dralero.mpos.command;

import java.util.HashMap;
import java.util.Map;

public class CommandCodes {
	/**
	 * Some fields repeat the same bytes: this one, cmdG1S13Alias and cmdG1S13Alias2 all hold 0x01
	 * 0x0D. They are still distinct objects, so they never compare equal to one another with
	 * equals or as map keys.
	 */
	public static byte[] cmdG1S13 = { 0x01, 0x0D };
	public static byte[] cmdG1S14 = { 0x01, 0x0E };
	public static byte[] cmdG5S14First = { 0x05, 0x0E };
	public static byte[] cmdG5S15 = { 0x05, 0x0F }; 
	public static byte[] cmdG5S16 = { 0x05, 0x10 };

	public static byte[] cmdG0S1 = { 0x00, 0x01 };
	public static byte[] cmdG0S2 = { 0x00, 0x02 };
	public static byte[] cmdG1S1 = { 0x01, 0x01 };
	public static byte[] cmdG1S2 = { 0x01, 0x02 };
	public static byte[] cmdG1S3 = { 0x01, 0x03 };
	public static byte[] cmdG1S4 = { 0x01, 0x04 };
	public static byte[] cmdG1S5 = { 0x01, 0x05 };
	public static byte[] cmdG1S7 = { 0x01, 0x07 };
	public static byte[] cmdG1S8 = { 0x01, 0x08 };
	public static byte[] cmdG1S9 = { 0x01, 0x09 };
	public static byte[] cmdG1S10 = { 0x01, 0x0A };
	public static byte[] cmdG1S11 = { 0x01, 0x0B };
	public static byte[] cmdG1S12 = { 0x01, 0x0C };
	public static byte[] cmdG2S1 = { 0x02, 0x01 };
	public static byte[] cmdG2S2 = { 0x02, 0x02 };
	public static byte[] cmdG2S3 = { 0x02, 0x03 };
	public static byte[] cmdG2S4 = { 0x02, 0x04 };
	public static byte[] cmdG2S5 = { 0x02, 0x05 };
	/**
	 * Only these three fields are final, which fixes the reference but still lets the array
	 * contents be written through it.
	 */
	public static final byte[] cmdG2S6 = { 0x02, 0x06 };
	public static final byte[] cmdG2S7 = { 0x02, 0x07 };
	public static final byte[] cmdG2S8 = { 0x02, 0x08 };
	public static byte[] cmdG3S1 = { 0x03, 0x01 };
	public static byte[] cmdG3S2 = { 0x03, 0x02 };
	public static byte[] cmdG3S3 = { 0x03, 0x03 };
	public static byte[] cmdG3S4 = { 0x03, 0x04 };
	public static byte[] cmdG3S5 = { 0x03, 0x05 };
	public static byte[] cmdG4S1 = { 0x04, 0x01 };
	public static byte[] cmdG4S2 = { 0x04, 0x02 };
	public static byte[] cmdG4S3 = { 0x04, 0x03 };
	public static byte[] cmdG4S4 = { 0x04, 0x04 };
	public static byte[] cmdG4S5 = { 0x04, 0x05 };
	public static byte[] cmdG4S6 = { 0x04, 0x06 };
	public static byte[] cmdG4S7 = { 0x04, 0x07 };
	public static byte[] cmdG7S1 = { 0x07, 0x01 };
	public static byte[] cmdG5S1 = { 0x05, 0x01 };
	public static byte[] cmdG5S2 = { 0x05, 0x02 };
	public static byte[] cmdG5S3 = { 0x05, 0x03 };
	public static byte[] cmdG5S4 = { 0x05, 0x04 };
	public static byte[] cmdG5S5 = { 0x05, 0x05 };
	public static byte[] cmdG5S6 = { 0x05, 0x06 };
	public static byte[] cmdG5S7 = { 0x05, 0x07 };
	public static byte[] cmdG5S8 = { 0x05, 0x08 };
	public static byte[] cmdG5S9 = { 0x05, 0x09 };
	public static byte[] cmdG5S10 = { 0x05, 0x0A };
	public static byte[] cmdG5S11 = { 0x05, 0x0B };
	public static byte[] cmdG5S12 = { 0x05, 0x0C };
	public static byte[] cmdG1S13Alias = { 0x01, 0x0D };
	public static byte[] cmdG16S1 = { 0x10, 0x01 };
	public static byte[] cmdG16S2 = { 0x10, 0x02 };
	public static byte[] cmdG16S3 = { 0x10, 0x03 };
	public static byte[] cmdG16S4 = { 0x10, 0x04 };
	public static byte[] cmdG17S1 = { 0x11, 0x01 };
	public static byte[] cmdG17S2 = { 0x11, 0x02 };
	public static byte[] cmdG17S3 = { 0x11, 0x03 };
	public static byte[] cmdG17S4 = { 0x11, 0x04 };
	public static byte[] cmdG1S13Alias2 = { 0x01, 0x0D };
	public static byte[] cmdG3S7 = { 0x03, 0x07 };
	public static byte[] cmdG3S8 = { 0x03, 0x08 };
	public static byte[] cmdG5S14Second = { 0x05, 0x0E };
	public static byte[] cmdG5S15Alt = { 0x05, 0x0F };
	public static byte[] cmdG5S16Alt = { 0x05, 0x10 };
	public static byte[] cmdG5S17 = { 0x05, 0x11 };
	public static byte[] cmdG5S18 = { 0x05, 0x12 };

	/**
	 * HashMap hashes byte[] keys by identity, so get succeeds only with one of the exact arrays
	 * put below; a freshly built {0x01, 0x01} returns null. The map is filled once, by the
	 * anonymous subclass's instance initializer, when the class initialises.
	 */
	public static Map<byte[], Integer> commandCodeMap = new HashMap<byte[], Integer>() {
		{
			put(cmdG1S1, 1);
			put(cmdG1S4, 4);
			put(cmdG1S5, 5);
			put(cmdG0S1, 7);
			put(cmdG3S1, 21);
			put(cmdG3S2, 22);
			put(cmdG3S3, 23);
			put(cmdG4S1, 31);
			put(cmdG4S2, 32);
			put(cmdG4S3, 33);
		}
	};
 
}
