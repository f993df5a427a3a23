package app.util;

import java.util.HashMap;

// What an HTML conversion shares: options, output, saved resources, font classes, ids and pending alt text.
public class RenderContext extends LoadOptions
{
	public HtmlOptions options;
	public InputSource output;
	public Resources resources;
	public HashMap<FontKey, String> fontClasses = new HashMap<>();
	public SvgCache svgCache = new SvgCache();
	public String altText = "";
	public HashMap<String, byte[]> saved = new HashMap<>();
	// last id given per kind: 1 images, 2 font classes, 3 SVG files
	public int[] ids = new int[4];
	// Elements under a rotation or skew are drawn into images; warnings go to log.
	public boolean rasterize;

	public RenderContext(HtmlOptions options, InputSource output)
	{
		this.options = options;
		this.output = output;
		resources = new Resources(this);
	}

	public String boxClass()
	{
		return options.prefix + "box";
	}

	public String pageClass()
	{
		return options.prefix + "page";
	}

	public int newId(int kind)
	{
		return ++ids[kind];
	}

	// Keeps the data under name, an existing one only when replace is set; the name is its URL.
	public String saveResource(String name, byte[] data, boolean replace)
	{
		if(replace || !saved.containsKey(name))
			saved.put(name, data);
		return name;
	}

	public ContentRenderer createRenderer(InputSource sink)
	{
		return new ContentRenderer(sink);
	}

	public static FontKey fontKey(String family, int style)
	{
		return new FontKey(family, style);
	}

	// As the EMF+ point reader: reads points from reader.
	public EmfPlusReader reader;

	public RenderContext(EmfPlusReader reader)
	{
		this.reader = reader;
	}

	// Relative points are 1- or 2-byte offsets per coordinate from the point before, compressed
	// ones 16-bit integers, others floats.
	public long[] readPoints(int count, boolean compressed, boolean relative)
	{
		long[] points = new long[count];
		float x = 0, y = 0;
		for(int i = 0; i < count; i++)
		{
			if(relative)
			{
				x += readOffset();
				y += readOffset();
			}
			else if(compressed)
			{
				x = reader.readShort();
				y = reader.readShort();
			}
			else
			{
				x = reader.readFloat();
				y = reader.readFloat();
			}
			points[i] = geometry.PointMath.pack(x, y);
		}
		return points;
	}

	// 7 bits signed, or 15 bits signed when the first byte's top bit is set
	private int readOffset()
	{
		int b = reader.readBytes(1)[0];
		if((b & 0x80) == 0)
			return b << 25 >> 25;
		return ((b & 0x7f) << 8 | reader.readBytes(1)[0] & 0xff) << 17 >> 17;
	}
}
