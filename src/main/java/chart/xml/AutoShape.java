package chart.xml;

// A shape drawn from geometry formulas: its guides (evaluated in order), adjust values 1-10, text
// rectangles, size in EMU (width low, height high 32 bits), rotation and fill.
public class AutoShape extends DrawingShape
{
	public Formula[] guides;
	public int[] adjustValues = new int[10];
	public TextRect[] textRects = new TextRect[0];
	public long sizeEmu;
	public double rotation;
	public Formula fillFormat = new Formula();
	public boolean rotateWithShape;
	// the values the fill colour, line width and has-fill parameters of a formula read
	public int fillValue, lineWidthValue;
	public boolean fillFlag;

	public AutoShape()
	{
		super(null);
	}

	public Formula[] getGuides()
	{
		return guides;
	}

	// value n (1-10)
	public int getAdjustValue(int n)
	{
		return adjustValues[n - 1];
	}

	public TextRect[] getTextRects()
	{
		return textRects;
	}

	public long getSizeEmu()
	{
		return sizeEmu;
	}

	public double getRotation()
	{
		return rotation;
	}

	public double getRotationAngle()
	{
		return rotation;
	}

	public Formula getFillFormat()
	{
		return fillFormat;
	}

	public boolean isRotateWithShape()
	{
		return rotateWithShape;
	}

	public int getFillValue()
	{
		return fillValue;
	}

	public int getLineWidthValue()
	{
		return lineWidthValue;
	}

	public boolean hasFillFlag()
	{
		return fillFlag;
	}

	// the coordinate origin and the shape's size in points
	public CoordOrigin textMargins = new CoordOrigin();
	public app.util.Rectangle defaultSize = app.util.Rectangle.EMPTY;

	public CoordOrigin getTextMargins()
	{
		return textMargins;
	}

	public app.util.Rectangle getDefaultSize()
	{
		return defaultSize;
	}

	public Handle[] handles;

	public Handle[] getHandles()
	{
		return handles;
	}

	public BodyProperties textProperties = new BodyProperties();

	public BodyProperties getTextProperties()
	{
		return textProperties;
	}
}
