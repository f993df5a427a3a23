package chart.xml;

import java.util.ArrayList;

// A chart as drawn: its groups, its axes by id and its options; a manual plot-area layout is inner.
public class ChartModel
{
	public ArrayList<ChartGroup> groups = new ArrayList<>();
	public common.SparseList<ChartAxis> axes = new common.SparseList<>(4);
	public ChartOptions options = new ChartOptions();
	public boolean innerLayout;

	// Groups by the reader's chart groups: bars as column groups, other axis charts with their axes.
	public ChartModel(ChartBody body)
	{
		// the reader's order is span, gap, zero
		options.displayBlanks = new int[] { 1, 0, 2 }[body.displayBlanksAs];
		if (body.plotArea == null)
			return;
		innerLayout = body.plotArea.layout != null && "inner".equals(body.plotArea.layout.get("layoutTarget"));
		for (SeriesContainer group : body.plotArea.charts)
		{
			if (group.isBarChart())
				groups.add(new ColumnGroup((AxisPairChart) group, this));
			else if (group instanceof AxisPairChart)
				groups.add(new AxisChartGroup((AxisPairChart) group, this));
			else
				groups.add(new ChartGroup(group, this));
			for (ChartAxis axis : group.axes)
				axes.put(axis.id, axis);
		}
	}

	public ArrayList<ChartGroup> getGroups()
	{
		return groups;
	}

	public boolean hasInnerLayout()
	{
		return innerLayout;
	}

	// Series in the bar groups, which share the category bands.
	public int getSeriesCount()
	{
		int count = 0;
		for (ChartGroup group : groups)
			if (group.isGrouped())
				count += group.getSeries().getCount();
		return count;
	}

	public ChainList chains = new ChainList();

	public ChainList chains()
	{
		return chains;
	}
}
