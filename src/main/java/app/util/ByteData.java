/*
 * Wraps a byte array as it is, without copying it.
 */
package app.util;

public final class ByteData {
	public byte[] bytes;

	public static ByteData wrap(byte[] bytes) {
		ByteData data = new ByteData();
		data.bytes = bytes;
		return data;
	}
}
