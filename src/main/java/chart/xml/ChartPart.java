package chart.xml;

import app.util.ItemList;
import java.util.ArrayList;

/**
 * A chart part of a package, filled by the chart space reader.
 */
public class ChartPart extends ChartFrameContent
{
	public ChartBody chartBody;
	public boolean date1904;
	public String language;
	public boolean roundedCorners;
	public int style;
	// The style a Choice of AlternateContent names, read without a range check.
	public int alternateStyle;
	// The workbook holding the data: a part of the package, else its target.
	public byte[] externalDataPart;
	public String externalDataTarget;
	public boolean autoUpdate;
	public PivotSource pivotSource;
	public ChartProtection protection;
	public ColorMap colorMapOverride;
	public ItemList<Extension> extLst;
	public ShapeProperties shapeProperties;
	public TextProperties textProperties;
	public ArrayList<FormatOverride> formatOverrides = new ArrayList<>();

	public final ShapeProperties getShapeProperties()
	{
		if (shapeProperties == null)
			shapeProperties = new ShapeProperties();
		return shapeProperties;
	}

	public final TextProperties getTextProperties()
	{
		if (textProperties == null)
			textProperties = new TextProperties();
		return textProperties;
	}

	public final ChartDataSet getChartData()
	{
		if (chartData == null)
			chartData = new ChartDataSet();
		return chartData;
	}

	public final ArrayList<FormatOverride> getFormatOverrides()
	{
		return formatOverrides;
	}
}
