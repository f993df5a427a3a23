/*
 * Lays out a grid in two passes: first it measures every cell to find each column's widest, then
 * it centres each cell in its column and aligns the cells of a row on a shared baseline.
 */
package chart.xml;

// A grid: rows stacked rowGap apart, columns separation apart, each cell centred in its column.
public class StackLayout extends LayoutElement
{
	public int columns;
	public float rowGap;
	public float separation;

	public StackLayout(LayoutContext context, ElementGroup group, int columns)
	{
		super(context, group);
		this.columns = columns;
	}

	// a row of one element
	public void addRow(LayoutElement elem, int column)
	{
		StackRow row = new StackRow(context, this, group);
		// Empty placeholder elements fill the earlier columns, so elem sits at index column.
		for (int i = 0; i < column; i++)
			row.add(new LayoutElement(context, group));
		row.add(elem);
		add(row);
	}

	@Override
	public void layout()
	{
		float[] widths = new float[columns];
		for (LayoutElement row : children)
			for (int i = 0; i < row.children.size(); i++)
			{
				LayoutElement cell = row.children.get(i);
				cell.measure();
				widths[i] = Math.max(widths[i], cell.bounds.width);
			}
		// Total width is the gaps plus the column widths; for example, widths 10, 20 and 30 with
		// separation 5 give 70.
		float width = separation * (columns - 1);
		for (float w : widths)
			width += w;
		float y = 0;
		for (LayoutElement row : children)
		{
			float ascent = 0, descent = 0;
			for (LayoutElement cell : row.children)
			{
				// Row height is the tallest ascent plus the deepest descent, so the baselines line
				// up.
				ascent = Math.max(ascent, cell.baseline);
				descent = Math.max(descent, cell.bounds.height - cell.baseline);
			}
			float x = 0;
			for (int i = 0; i < row.children.size(); i++)
			{
				LayoutElement cell = row.children.get(i);
				cell.bounds.x = x + (widths[i] - cell.bounds.width) / 2 + cell.dx;
				cell.bounds.y = ascent - cell.baseline + cell.dy;
				x += widths[i] + separation;
			}
			row.bounds.x = 0;
			row.bounds.y = y;
			row.bounds.width = width;
			row.bounds.height = ascent + descent;
			row.baseline = ascent;
			row.measured = true;
			y += row.bounds.height + rowGap;
		}
		bounds.width = width;
		// The last row's trailing gap is dropped, and an empty stack has zero height.
		bounds.height = children.isEmpty() ? 0 : y - rowGap;
		baseline = children.isEmpty() ? 0 : children.get(0).baseline;
		measured = true;
	}
}
