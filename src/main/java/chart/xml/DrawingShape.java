package chart.xml;

/**
 * A shape of a drawing: its properties by id (width 459 and height 465 in EMUs), extra
 * properties, data, type, picture and options.
 */
public class DrawingShape
{
	public DrawingDocument document;
	public ShapePropertyMap properties = new ShapePropertyMap();
	public ExtraProperties extra = new ExtraProperties();
	public Object data;
	public int shapeType;
	public ShapeImage image = new ShapeImage();
	public ShapeOptions options = new ShapeOptions();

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

	public Object getProperty(int id)
	{
		return properties.get(id);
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
}
