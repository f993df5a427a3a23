package chart.xml;

import java.util.ArrayList;

import common.CubicCurve;
import app.util.LayoutItem;
import common.LengthMeasure;
import common.LineSegments;
import common.Measure;
import common.MeasureVisitor;
import app.util.PartList;
import common.PathGroup;
import common.PathVisitor;
import app.util.Rectangle;
import common.ShapePath;
import traversal.ItemVisitor;
import util.Lists;

/**
 * Rebuilds layout items with every path point passed through {@link #transformCoordinate(long)}.
 */
public abstract class PathTransformer extends ItemVisitor implements PathVisitor {

	/** one output item per visited item */
	public ArrayList<LayoutItem> pieces;
	
	/** target for current builds */
	public PathGroup outputPath;
	public ShapePath pathTarget;

	/** array of source paths */
	public ShapePath[] sourcePaths;
	public boolean reversed;
	/** target bounds */
	public Rectangle matrix = Rectangle.EMPTY;

	/** measured length of each source path */
	public float[] lengths;
	
	public PathTransformer() {
		super(1);
	}
	
	/**
	 * Runs before the traversal in buildShapes, so lengths is filled, indexed like sourcePaths,
	 * while the points are transformed.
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
	public final boolean visitCurve(final CubicCurve curve) {
		// Control points are mapped too, so the curve follows the transform.
		final CubicCurve target = new CubicCurve(
				transformCoordinate(curve.start),
				transformCoordinate(curve.control1),
				transformCoordinate(curve.control2),
				transformCoordinate(curve.end));
		Lists.add(pathTarget.segments, target);
		
		return true;
	}
	
	/**
	 * Maps one packed path point to its transformed point.
	 */
	public abstract long transformCoordinate(final long pry);

	@Override
	public final boolean visitLine(final LineSegments line) {
		final LineSegments scaled = new LineSegments();
		int idx = 0;
		
		while (idx < line.points.size) {
			scaled.points.add(transformCoordinate(line.points.get(idx)));
			
			idx++;
		}
		Lists.add(pathTarget.segments, scaled);
		
		return true;
	}
	
	/**
	 * Each source path opens a new target of the same kind, and the segments visited next go into
	 * it.
	 */
	@Override
	public final boolean beginPath(final ShapePath pth) {
		final ShapePath pathTarget = new ShapePath();
		pathTarget.kind=pth.kind;
		this.pathTarget = pathTarget;
		Lists.add(outputPath.paths, pathTarget);
		
		return true;
	}
	
	@Override
	public final boolean endPath(final ShapePath pth) {
		return true;
	}

	/**
	 * Resets pieces on every call; the result holds one item per visited item, in visit order.
	 */
	public final LayoutItem[] buildShapes(final PartList gss, final Rectangle boundsTarget, final ShapePath[] paths, final boolean cr) {
		reversed = cr;
		pieces = new ArrayList<LayoutItem>();
		sourcePaths = paths;
		this.matrix = boundsTarget;
		
		measurePaths();
		gss.traverse(this);
		
		return pieces.toArray(new LayoutItem[0]);
	}
	
	@Override
	public void visitItem(final LayoutItem ci) {
		// A fresh group per item keeps each item's paths apart; border and fill are shared by
		// reference.
		outputPath = new PathGroup();
		ci.outline.visit(this);
		final LayoutItem ic = new LayoutItem(outputPath);
		
		ic.border = ci.border;
		ic.fill = ci.fill;
		Lists.add(pieces, ic);
	}
}
