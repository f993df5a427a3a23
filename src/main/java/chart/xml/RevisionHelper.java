package chart.xml;

import app.util.BinaryReader;
import app.util.BspNode;
import app.util.CharsetCoder;
import app.util.InputSource;

/**
 * Reads and writes the parts of a record, little-endian: target is the BinaryReader read from or
 * the BspNode whose stream is written. A string is its byte count plus 2, its bytes in font and
 * two zero bytes; a part's tag is 16 bits.
 */
public class RevisionHelper
{
	public Object target;
	public CharsetCoder font = CharsetCoder.getDefault();

	public RevisionHelper(Object target)
	{
		this.target = target;
	}

	// A shape format's effects drawn for a shape: target is the Series.
	public RenderContext renderContext;

	public RevisionHelper(Series effects, RenderContext renderContext)
	{
		this(effects);
		this.renderContext = renderContext;
	}

	// one group: a copy of the item under each effect's transform, then the item
	public void render(app.util.LayoutItem item, app.util.PartList partList)
	{
		app.util.PartList group = new app.util.PartList();
		for (app.util.Matrix m : (Series) target)
		{
			app.util.LayoutItem copy = item.copy();
			copy.matrix = m;
			group.add(copy);
		}
		group.add(item);
		partList.add(group);
	}

	public CharsetCoder getFont()
	{
		return font;
	}

	public int readInt()
	{
		return ((BinaryReader) target).readInt();
	}

	// The next part's tag.
	public int readUnsignedIntLE()
	{
		return ((BinaryReader) target).readShort() & 0xFFFF;
	}

	public String readString()
	{
		byte[] data = ((BinaryReader) target).readBytes(readInt());
		char[] chars = new char[font.maxCharsFor(data.length)];
		return new String(chars, 0, font.getChars(data, 0, data.length - 2, chars, 0));
	}

	// Where the next part starts.
	public long readMarker()
	{
		return ((BinaryReader) target).source.getPosition();
	}

	public void skipBytes(int count)
	{
		((BinaryReader) target).readBytes(count);
	}

	public InputSource out()
	{
		return ((BspNode) target).stream;
	}

	public void writeShort(short value)
	{
		out().writeByte((byte) value);
		out().writeByte((byte) (value >> 8));
	}

	public void writeInt(int value)
	{
		for (int i = 0; i < 32; i += 8)
			out().writeByte((byte) (value >> i));
	}

	public void writeString(String text)
	{
		byte[] data = font.encode(text);
		writeInt(data.length + 2);
		out().write(data, 0, data.length);
		writeShort((short) 0);
	}

	// The tag of a name block, when there is a name.
	public void writeNamedString(short tag, String name)
	{
		if (name != null)
			writeShort(tag);
	}

	// A name block's text: the name in coder, cut or padded with zeros to size bytes.
	public void writeShortString(short size, CharsetCoder coder, String name)
	{
		if (name == null)
			return;
		byte[] data = java.util.Arrays.copyOf(coder.encode(name), size);
		out().write(data, 0, size);
	}

	// Ends a part: the stream is flushed.
	public void writeEnd()
	{
		out().flush();
	}
}
