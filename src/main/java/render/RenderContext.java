package render;

import app.util.ColorValue;
import app.util.FontProvider;
import app.util.LayoutItem;
import app.util.NodeBase;
import app.util.Outlines;
import app.util.PartBorder;
import app.util.PartList;
import app.util.PathData;
import app.util.Rectangle;
import app.util.UnitConverter;
import app.util.XrefWriter;
import chart.xml.CharFormat;
import chart.xml.PaintState;
import chart.xml.RenderState;
import geometry.PointMath;
import java.util.ArrayList;

/**
 * Where rendering finds the output density, unit conversion and fonts.
 */
public class RenderContext {
	public XrefWriter densitySource;
	public UnitConverter unitConverter;
	public FontProvider fontProvider;

	// As the drawing context of a page: the group drawn into, the groups around it, the run format
	// in use, the render's settings and the origin of the block drawn (page coordinates).
	public PartList content = new PartList();
	public ArrayList<PartList> groups = new ArrayList<>();
	public PaintState paint = new PaintState();
	public RenderState state = new RenderState();
	public long origin;

	public long transformPoint(long point) {
		return PointMath.pack(Float.intBitsToFloat((int) point) + Float.intBitsToFloat((int) origin), PointMath.getY(point) + PointMath.getY(origin));
	}

	public Rectangle transformRect(Rectangle r) {
		return new Rectangle(transformPoint(r.topLeft()), r.size());
	}

	public void add(NodeBase node) {
		content.add(node);
	}

	public void beginGroup(PartList group) {
		content.add(group);
		groups.add(content);
		content = group;
	}

	public void endGroup() {
		content = groups.remove(groups.size() - 1);
	}

	// A group whose content is placed at offset; with clip it gets a clip path for the caller to fill.
	public PartList pushLayer(long offset, boolean clip) {
		PartList layer = new app.util.TransformGroup();
		layer.transform = new app.util.Matrix();
		layer.transform.translate(Float.intBitsToFloat((int) offset), PointMath.getY(offset));
		if (clip)
			layer.clip = new PathData();
		beginGroup(layer);
		return layer;
	}

	public void resetFormat() {
		paint.format = null;
	}

	// an outline around r in the colour
	public void drawBorder(Rectangle r, ColorValue color) {
		LayoutItem box = new LayoutItem(Outlines.fromRect(r));
		box.stroke = new PartBorder(color, 0.5f);
		add(box);
	}

	// a colour as drawn in the format in use: automatic colour against its shading
	public ColorValue mapColor(ColorValue color) {
		return paint.blend(color, paint.format == null ? null : paint.format.background);
	}

	// a frame is drawn around runs of a framed format, or of any run while the format in use is framed
	public boolean hasFrame(CharFormat format) {
		return format.hasFrame() || paint.format != null && paint.format.hasFrame();
	}

	// As a page's drawing context (PageRenderer): the page drawn, its content the page's group.
	public app.util.Page page;

	public RenderContext() {
	}

	public RenderContext(app.util.Page page, chart.xml.RenderOptions options) {
		this.page = page;
		state.options = options;
		content = page.content;
	}

	// a group that marks its content (the mark a kind bit), drawn into until endGroup
	public app.util.MarkedItem beginMarked(int mark) {
		app.util.MarkedItem group = new app.util.MarkedItem(mark);
		beginGroup(group);
		return group;
	}

	// ends the layer a fill was set for
	public void endLayer() {
		paint.fills.pop();
	}

	public void fillRect(Rectangle r, ColorValue color) {
		LayoutItem box = LayoutItem.fromRect(transformRect(r));
		box.fill = new app.util.BorderStyle(color);
		add(box);
	}

	// a fill draws something
	public boolean isVisible(chart.xml.Fill fill) {
		return fill.isVisible();
	}
}
