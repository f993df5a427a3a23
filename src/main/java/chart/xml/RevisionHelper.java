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
public class RevisionHelper implements ParseMarker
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

	// As a page renderer's markup strategy: target is the PageRenderer; kind 19 shows comments in a
	// pane beside the page, 20 writes form fields as fields of the page.
	public int kind;

	public RevisionHelper(PageRenderer target, int kind)
	{
		this(target);
		this.kind = kind;
	}

	// a field text as written: none is empty
	public static String formatValue(int pageIndex, String text)
	{
		return text == null ? "" : text;
	}

	// each author or field name keeps one colour of the markup palette
	public app.util.ColorValue colorFor(String name)
	{
		int[] palette = { 0xFFB0C4DE, 0xFFF0E68C, 0xFF98FB98, 0xFFFFB6C1, 0xFFADD8E6, 0xFFDDA0DD };
		return new app.util.ColorValue(palette[Math.floorMod(name == null ? 0 : name.hashCode(), palette.length)]);
	}

	// the pane starts at the page's right content edge
	public void layoutPane(PageBox box)
	{
		PageNode page = (PageNode) box.node;
		box.contentRight = (int) (box.getWidth() * 1000) - (box.mirrored ? page.getMirroredMargin() : page.getMargin());
	}

	// the outline of an annotated range on the page
	public void drawAnnotationFrame(AnnotationBox annotation, render.RenderContext context)
	{
		for (int i = 0; i < annotation.regions.size; i++)
			context.drawBorder(annotation.regions.get(i), colorFor(null));
	}

	// a line from the annotated range to its comment in the pane
	public void drawAnnotation(AnnotationBox annotation, PageBox box, render.RenderContext context)
	{
		if (annotation.regions.size == 0 || !(annotation.node instanceof CommentNode))
			return;
		CommentNode note = (CommentNode) annotation.node;
		app.util.Rectangle r = annotation.regions.get(0);
		app.util.LayoutItem line = app.util.LayoutItem.line(context.transformPoint(geometry.PointMath.pack(r.right(), r.bottom())),
				context.transformPoint(geometry.PointMath.pack(note.left / 1000f, note.top / 1000f)));
		line.stroke = new app.util.PartBorder(colorFor(null), 0.5f);
		context.add(line);
	}

	// a comment's box in the pane, once
	public void drawComment(AnnotationBox annotation, PageBox box, render.RenderContext context)
	{
		if (annotation.node instanceof CommentNode)
		{
			CommentNode note = (CommentNode) annotation.node;
			context.fillRect(new app.util.Rectangle(note.left / 1000f, note.top / 1000f, CommentNode.paneWidth / 1000f, note.height / 1000f), colorFor(null));
		}
		annotation.getAnnotation().processed = true;
	}
}
