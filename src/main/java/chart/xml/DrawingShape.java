package chart.xml;

/**
 * A shape of a drawing: its properties by id (width 459 and height 465 in EMUs), extra
 * properties, data, type, picture and options.
 */
public class DrawingShape extends Element
{
	public DrawingDocument document;
	public ShapePropertyMap properties = new ShapePropertyMap();
	public ExtraProperties extra = new ExtraProperties();
	public Object data;
	public int shapeType;
	public ShapeImage image = new ShapeImage();
	public ShapeOptions options = new ShapeOptions();

	public DrawingShape()
	{
	}

	public DrawingShape(DrawingDocument document)
	{
		this.document = document;
	}

	public DrawingDocument getDocument()
	{
		return document;
	}

	public void setShapeType(int type)
	{
		shapeType = type;
	}

	// an unset property reads as its default (DEFAULTS), null when it has none
	public Object getProperty(int id)
	{
		return properties.contains(id) ? properties.get(id) : DEFAULTS.get(id);
	}

	public double getWidth()
	{
		return ((Integer) properties.get(459)).intValue();
	}

	public double getHeight()
	{
		return ((Integer) properties.get(465)).intValue();
	}

	public ShapeImage getImageSource()
	{
		return image;
	}

	public ShapeOptions getOptions()
	{
		return options;
	}

	public ShapeData getContent()
	{
		return (ShapeData) data;
	}

	// Defaults of the line properties: fill type 0 solid (0x1C4), width 9525 EMU (0x1CB), miter
	// limit 8 in 16.16 (0x1CC), style 0 (0x1CD), dashing 0 (0x1CE), no arrow heads of medium size
	// (0x1D0-0x1D5), round join (0x1D6), flat cap (0x1D7); arrow heads allowed off (0x1F9), line on
	// (0x1FC), line fill not off (0x2BC).
	public static final java.util.HashMap<Integer, Object> DEFAULTS = new java.util.HashMap<>();

	static
	{
		int[] keys = {0x1C4, 0x1CB, 0x1CC, 0x1CD, 0x1CE, 0x1D0, 0x1D1, 0x1D2, 0x1D3, 0x1D4, 0x1D5, 0x1D6, 0x1D7};
		int[] values = {0, 9525, 0x80000, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2};
		for (int i = 0; i < keys.length; i++)
			DEFAULTS.put(keys[i], values[i]);
		DEFAULTS.put(0x1F9, Boolean.FALSE);
		DEFAULTS.put(0x1FC, Boolean.TRUE);
		DEFAULTS.put(0x2BC, Boolean.FALSE);
	}

	// As a record drawn into a frame: the frame (host), whether it is a group, mirrored, and
	// whether it has a text path and that path is on.
	public FrameHost host;
	public boolean group;
	public boolean flipped;
	public boolean textPath;
	public boolean textPathOn;

	public boolean isGroup()
	{
		return group;
	}

	public boolean isFlipped()
	{
		return flipped;
	}

	public int getShapeType()
	{
		return shapeType;
	}

	public boolean hasTextPath()
	{
		return textPath;
	}

	public boolean isTextPathOn()
	{
		return textPathOn;
	}

	// a property holding an object (a border, a table) rather than a number
	public Object getComplexProperty(int id)
	{
		return properties.get(id);
	}

	// its picture (getImageSource)
	public ShapeImage getImageData()
	{
		return image;
	}

	public boolean hasImage()
	{
		return image.hasImage();
	}
}
