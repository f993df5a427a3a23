package app.util;

// What a metafile player is asked for: stopping on request, and where warnings go.
public class LoadOptions
{
	public boolean stopRequested;
	public chart.xml.Log log = new chart.xml.Log();
}
