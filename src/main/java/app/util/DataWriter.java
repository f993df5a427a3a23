package app.util;

/**
 * Writes values to a stream: type 0 big-endian, other types little-endian (as DataReader reads them).
 */
public class DataWriter {
	public InputSource source;
	public final int type;

	public DataWriter(InputSource source, int type) {
		this.source = source;
		this.type = type;
	}

	public void writeShort(int value) {
		writeValue(value, 2);
	}

	public void writeInt(int value) {
		writeValue(value, 4);
	}

	public void writeByte(byte value) {
		writeValue(value, 1);
	}

	public void writeInt24(int value) {
		writeValue(value, 3);
	}

	public void write(byte[] bytes) {
		source.write(bytes, 0, bytes.length);
	}

	public void writeValue(int value, int size) {
		byte[] b = new byte[size];
		for (int i = 0; i < size; i++) {
			b[type == 0 ? size - 1 - i : i] = (byte) (value >>> (8 * i));
		}
		source.write(b, 0, size);
	}

	// the table being written (its mark records where it starts and ends)
	public TableRecord table;

	public TableRecord getCurrentTable() {
		if (table == null) {
			table = new TableRecord(null, 0, 0, 0);
			table.stream = source;
		}
		return table;
	}
}
