package common;

import app.util.LongList;
import java.util.ArrayList;

// A pen stroke (points packed as in PointMath), or a trace group holding traces.
public class InkTrace
{
	public Brush brush;
	public InkContext context;
	public LongList points = new LongList();
	public ArrayList<InkTrace> traces = new ArrayList<>();
}
