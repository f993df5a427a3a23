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
		this.source = kind == 1 ? new DataReader(stream, 0) : stream;
	}

	public void writeShort(short value)
	{
		new DataWriter(stream, 1).writeShort(value);
	}

	public void writeInt(int value)
	{
		new DataWriter(stream, 1).writeInt(value);
	}

	// kind 20: the EMF+ graphics-state stack over the transforms and clip it saves and takes back
	public TransformState transform;
	public ClipState clip;
	public StateStack stack = new StateStack();

	public BspNode(TransformState transform, ClipState clip)
	{
		this(20);
		this.transform = transform;
		this.clip = clip;
	}

	// Opens container id (kind 1): saves the state, then m applies before the world transform.
	public void beginContainer(int id, Matrix m)
	{
		stack.push(new StateManager(id, 1, new common.Pair(transform.pageTransform, transform.worldTransform), new common.Pair(clip.region, clip.path)));
		transform.modifyWorldTransform(m, 2);
	}

	// Takes back the state saved under id with this kind, dropping it and everything saved after it;
	// an id not on the stack changes nothing.
	public void restore(int id, int kind)
	{
		for (int i = stack.size() - 1; i >= 0; i--)
		{
			StateManager saved = stack.get(i);
			if (saved.id != id || saved.kind != kind)
				continue;
			stack.setSize(i);
			transform.pageTransform = (Matrix) saved.transforms.first;
			transform.worldTransform = (Matrix) saved.transforms.second;
			transform.update();
			clip.region = (Region) saved.clips.first;
			clip.path = (PathGeometry) saved.clips.second;
			return;
		}
	}

	// kind 1: a font's table directory, read through source (a big-endian DataReader on stream); kind 17: source
	// is the stream written to
	public Object source;
	public Object header;
	public Object tables;

	// Reads the header and table directory of the font at the stream's position.
	public void readFontHeader()
	{
		DataReader r = (DataReader) source;
		SfntHeader h = new SfntHeader();
		h.version = r.readInt();
		h.tableCount = r.readShort() & 0xffff;
		r.readBytesOf(6);
		OrderedMap<String, TableRecord> map = new OrderedMap<String, TableRecord>();
		for (int i = 0; i < h.tableCount; i++)
		{
			String tag = new String(r.readChars(4));
			map.put(tag, new TableRecord(tag, r.readInt(), r.readInt(), r.readInt()));
		}
		header = h;
		tables = map;
	}

	// Reads the directory when the stream holds a TrueType (0x00010000 or 'true') or CFF ('OTTO') font here.
	public boolean isValid()
	{
		long start = stream.getPosition();
		int version = ((DataReader) source).readInt();
		stream.seek(start);
		if (version != 0x00010000 && version != 0x74727565 && version != 0x4F54544F)
			return false;
		readFontHeader();
		return true;
	}

	public void seekTable(String tag)
	{
		TableRecord record = ((OrderedMap<String, TableRecord>) tables).get(tag);
		if (record == null)
			throw new IllegalStateException(Messages.format("Cannot find table '{0}' in the font file.", tag));
		stream.seek(record.offset & 0xffffffffL);
	}

	public byte[] readTableBytes(String tag)
	{
		seekTable(tag);
		return ((DataReader) source).readBytesOf(((OrderedMap<String, TableRecord>) tables).get(tag).length);
	}

	public InputSource cursorOrThrow()
	{
		if (stream == null)
			throw new IllegalStateException("No stream.");
		return stream;
	}

	public void writeByte(byte value)
	{
		stream.writeByte(value);
	}

	public void writeBytes(byte[] bytes)
	{
		stream.write(bytes, 0, bytes.length);
	}
}
