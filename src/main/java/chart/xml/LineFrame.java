package chart.xml;

import app.util.Rectangle;
import java.util.ArrayList;

// Lines of text set in a frame, and the anchor of a frame placed by hand (null otherwise).
public class LineFrame
{
	public Rectangle anchor;
	public ArrayList<String> lines = new ArrayList<>();
}
