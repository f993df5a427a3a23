package common;

import app.util.PathMarker;
import app.util.Stroke;

// Draws ink traces as polylines through the transform, each trace group as a nested group.
public class InkRenderer
{
	// himetric (0.01 mm) per unit of InkEnums.units; 0 for units that are no length
	static final float[] HIMETRIC = { 1, 100000, 1000, 100, 2540, 2540f / 72, 2540f / 6, 0, 0, 2540f / 96, 1 };

	public Group group;
	public Matrix transform;
	public Graphic result;

	public InkRenderer(Group group, Matrix transform)
	{
		this.group = group;
		this.transform = transform;
		result = group;
	}

	public void visit(InkTrace trace)
	{
		if (!trace.traces.isEmpty())
		{
			Group outer = group;
			group = new InkGroup();
			for (InkTrace child : trace.traces)
				visit(child);
			outer.add(group);
			group = outer;
		}
		if (trace.points.size == 0)
			return;
		long[] points = java.util.Arrays.copyOf(trace.points.items, trace.points.size);
		transform.transformPoints(points, points.length);
		PathShape shape = new PathShape();
		shape.outline.figures.add(PathMarker.fromPoints(points, false, false));
		Brush brush = trace.brush != null ? trace.brush : new Brush();
		float[] scales = transform.getScales();
		float unit = brush.widthUnits < HIMETRIC.length && HIMETRIC[brush.widthUnits] > 0 ? HIMETRIC[brush.widthUnits] : 1;
		shape.stroke = new Stroke(brush.color, brush.width * unit * (Math.abs(scales[0]) + Math.abs(scales[1])) / 2);
		group.add(shape);
	}
}
