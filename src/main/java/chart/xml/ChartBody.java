package chart.xml;

import app.util.IntMap;
import app.util.ItemList;
import java.util.LinkedHashMap;

// The chart element of a chart space: title, plot area, legend, walls and display settings.
public final class ChartBody
{
	public ChartPart chartPart;
	public ChartTitle title;
	public boolean autoTitleDeleted;
	public PlotArea plotArea;
	public Legend legend;
	public View3D view3D;
	public LinkedHashMap<String, String> floor;
	public LinkedHashMap<String, String> sideWall;
	public LinkedHashMap<String, String> backWall;
	public int displayBlanksAs;
	public boolean plotVisibleOnly;
	public boolean showDataLabelsOverMax;
	public IntMap<PivotFormat> pivotFormats;
	public ItemList<Extension> extensionList;
}
