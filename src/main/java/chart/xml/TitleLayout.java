package chart.xml;

import java.util.LinkedHashMap;

// An element's manual layout: mode 0 automatic, 1 manual (x, y fractions of the chart as position),
// and whether it overlays the plot area.
public class TitleLayout
{
	public int mode;
	public boolean overlay;
	public Long position;

	public TitleLayout(LinkedHashMap<String, String> settings, boolean overlay)
	{
		this.overlay = overlay;
		if (settings != null && settings.containsKey("x") && settings.containsKey("y"))
		{
			mode = 1;
			position = geometry.PointMath.pack(Float.parseFloat(settings.get("x")), Float.parseFloat(settings.get("y")));
		}
	}

	public boolean isManual()
	{
		return mode != 0;
	}
}
