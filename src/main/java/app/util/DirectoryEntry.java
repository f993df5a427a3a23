package app.util;

import java.nio.charset.StandardCharsets;

// One 128-byte directory entry of a compound file. Type 0 empty, 1 storage, 2 stream, 5 root.
public final class DirectoryEntry
{
	public String name;
	public int type;
	public int leftSibling;
	public int rightSibling;
	public int child;
	public byte[] classId;
	public int startSector;
	public long size;
	public boolean visited;

	public DirectoryEntry(BinaryReader reader)
	{
		byte[] name = reader.readBytes(64);
		int nameLength = reader.readShort();
		// The length counts the terminating zero char.
		this.name = new String(name, 0, Math.max(0, Math.min(64, nameLength) - 2), StandardCharsets.UTF_16LE);
		this.type = reader.readByte();
		reader.readByte();
		this.leftSibling = reader.readInt();
		this.rightSibling = reader.readInt();
		this.child = reader.readInt();
		this.classId = reader.readBytes(16);
		// state bits, creation and modification times
		reader.readBytes(20);
		this.startSector = reader.readInt();
		this.size = reader.readLong();
	}
}
