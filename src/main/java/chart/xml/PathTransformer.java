/*
 * Copies the layout items of a part list, passing every path coordinate through the subclass's
 * `transformCoordinate`. `buildShapes` sets the shared fields, measures each source path, and then
 * visits the group. For each item, `visitItem` starts a fresh `outputPath` and walks the item's
 * outline. Each `beginPath` appends a new marker and makes it current, and the curve and polyline
 * callbacks append transformed copies of their segments to that marker. All working state lives in
 * fields, so one instance handles one build at a time.
 */
package chart.xml;

import java.util.ArrayList;

import app.util.CurveSegment;
import app.util.LayoutItem;
import common.LengthMeasure;
import app.util.PolylineSegment;
import common.Measure;
import common.MeasureVisitor;
import app.util.PartList;
import app.util.PathData;
import app.util.PathVisitor;
import app.util.Rectangle;
import app.util.PathMarker;
import deviceid.TypeCodeMapper;
import lists.ListUtils;

/**
 * Rebuilds layout items with every path point passed through {@link #transformCoordinate(long)}.
 */
public abstract class PathTransformer extends TypeCodeMapper implements PathVisitor {

	/** one output item per visited item */
	public ArrayList<LayoutItem> pieces;
	
	/** target for current builds */
	public PathData outputPath;
	/**
	 * Marker receiving segments; it must be set by `beginPath` before any segment callback.
	 */
	public PathMarker pathTarget;

	/** array of source paths */
	public PathMarker[] sourcePaths;
	/**
	 * Set by `buildShapes` and only stored here.
	 */
	public boolean reversed;
	/** target bounds */
	public Rectangle matrix = Rectangle.EMPTY;

	/** measured length of each source path */
	public float[] lengths;
	
	public PathTransformer() {
		super(1);
	}
	
	/**
	 * Fills `lengths` so that index i holds the measured length of `sourcePaths[i]`; `sourcePaths`
	 * must be non-null.
	 */
	public void measurePaths() {
		int gi = 0;
		
		lengths = new float[sourcePaths.length];
		while (gi < sourcePaths.length) {
			final Measure comp = new LengthMeasure();
			
			sourcePaths[gi].walk(new MeasureVisitor(comp));
			
			lengths[gi] = comp.value;
			
			gi++;
		}
	}
	
	@Override
	public final boolean addPathPoint(final CurveSegment curve) {
		// Control points are mapped as well as the end points.
		final CurveSegment target = new CurveSegment(
				transformCoordinate(curve.start),
				transformCoordinate(curve.control1),
				transformCoordinate(curve.control2),
				transformCoordinate(curve.end));
		ListUtils.append(pathTarget.segments, target);
		
		return true;
	}
	
	/**
	 * Receives a point in packed long form and returns the mapped point in the same form.
	 */
	public abstract long transformCoordinate(final long pry);

	@Override
	public final boolean applyPoints(final PolylineSegment line) {
		// Maps each point in order into a new segment, leaving the source polyline unchanged.
		final PolylineSegment scaled = new PolylineSegment();
		int idx = 0;
		
		while (idx < line.points.size) {
			scaled.points.add(transformCoordinate(line.points.get(idx)));
			
			idx++;
		}
		ListUtils.append(pathTarget.segments, scaled);
		
		return true;
	}
	
	@Override
	public final boolean beginPath(final PathMarker pth) {
		// Copies the closed flag, then makes the new marker current and adds it to the current
		// output path.
		final PathMarker pathTarget = new PathMarker();
		pathTarget.closed=pth.closed;
		this.pathTarget = pathTarget;
		ListUtils.append(outputPath.figures, pathTarget);
		
		return true;
	}
	
	@Override
	public final boolean closePath(final PathMarker pth) {
		return true;
	}

	/**
	 * Resets the shared fields on each call and returns one new item per visited layout item.
	 */
	public final LayoutItem[] buildShapes(final PartList group, final Rectangle boundsTarget, final PathMarker[] paths, final boolean reverse) {
		reversed = reverse;
		pieces = new ArrayList<LayoutItem>();
		sourcePaths = paths;
		this.matrix = boundsTarget;
		
		measurePaths();
		group.accept(this);
		
		return pieces.toArray(new LayoutItem[0]);
	}
	
	@Override
	public void visitItem(final LayoutItem item) {
		outputPath = new PathData();
		item.outline.accept(this);
		final LayoutItem piece = new LayoutItem(outputPath);
		
		// Border and fill are shared by reference with the source item.
		piece.border = item.border;
		piece.fill = item.fill;
		ListUtils.append(pieces, piece);
	}
}
