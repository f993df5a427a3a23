package app.util;

import java.util.ArrayList;

/**
 * A node of a BSP tree of faces (kind 11): the faces lying on its splitting surface and the
 * subtrees in front of and behind it.
 */
public class BspNode
{
	public final int kind;
	public Object front;
	public Object back;
	public ArrayList<?> faces = new ArrayList<Face>();
	// the stream written through it as a RevisionHelper target
	public InputSource stream;

	// kind 13: readers of the header, value and data streams of a transformed glyph table (DataReader)
	public Object headerReader;
	public Object valueReader;
	public Object dataReader;

	public BspNode(int kind)
	{
		this.kind = kind;
	}

	public BspNode(InputSource header, InputSource values, InputSource data, int kind)
	{
		this(kind);
		headerReader = new DataReader(header, 0);
		valueReader = new DataReader(values, 0);
		dataReader = new DataReader(data, 0);
	}

	// kind 17: writes little-endian values to the stream
	public BspNode(InputSource stream, int kind)
	{
		this(kind);
		this.stream = stream;
	}

	public void writeShort(short value)
	{
		new DataWriter(stream, 1).writeShort(value);
	}

	public void writeInt(int value)
	{
		new DataWriter(stream, 1).writeInt(value);
	}
}
