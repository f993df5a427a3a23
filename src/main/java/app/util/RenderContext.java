package app.util;

import java.util.HashMap;

// What an HTML conversion shares: options, output, saved resources, font classes, ids and pending alt text.
public class RenderContext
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
	public chart.xml.Log log = new chart.xml.Log();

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
}
