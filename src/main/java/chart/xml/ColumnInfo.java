package chart.xml;

// A text column: its width and the gap after it (twips).
public class ColumnInfo
{
	public int width;
	public int spacing;

	// As an outer shadow's geometry: its colour, and the matrix taking a shape to its shadow (scaled
	// and skewed about the aligned point of bounds, then moved by the distance along the angle).
	public app.util.ColorValue color;
	public ColumnSpec spec;

	public ColumnInfo()
	{
	}

	public ColumnInfo(ColumnSpec spec, java.util.Map<String, Integer> theme)
	{
		this.spec = spec;
		this.color = spec.color.resolve(theme, null);
	}

	// alignment 0..8: top-left, top, top-right, left, centre, right, bottom-left, bottom, bottom-right
	public app.util.Matrix getMatrix(app.util.Rectangle bounds)
	{
		float ax = bounds.x + bounds.width * (spec.alignment % 3) / 2f;
		float ay = bounds.y + bounds.height * (spec.alignment / 3) / 2f;
		double angle = spec.angle == null ? 0 : Math.toRadians(spec.angle.degrees());
		float skew = spec.skew == null ? 0 : (float) Math.tan(Math.toRadians(spec.skew.degrees()));
		app.util.Matrix m = new app.util.Matrix((float) spec.scaleX, 0, (float) (skew * spec.scaleY), (float) spec.scaleY, 0, 0);
		m.translate(-ax, -ay);
		m.multiply(new app.util.Matrix(1, 0, 0, 1, ax + (float) (spec.distance * Math.cos(angle)), ay + (float) (spec.distance * Math.sin(angle))));
		return m;
	}

	public app.util.Rectangle transformBounds(app.util.Rectangle bounds)
	{
		return getMatrix(bounds).transform(bounds);
	}
}
