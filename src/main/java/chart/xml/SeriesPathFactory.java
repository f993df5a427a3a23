package chart.xml;

// Where a series' data labels stand: its points, the baseline points under them, the points of its
// drawn (3-D) edge and the category values with this series' matching values.
public class SeriesPathFactory
{
	public PlotArea plotArea;
	public DataRow series;
	public long[] points;
	public long[] baselines;
	public long[] edgePoints;
	public DataPoint[] values;
	public DataPoint[] matches;

	public static SeriesPathFactory createPath(PlotArea plotArea, DataRow series, long[] points)
	{
		return createSeriesPath(plotArea, series, points, null, null, null, null);
	}

	public static SeriesPathFactory createSeriesPath(PlotArea plotArea, DataRow series, long[] points, long[] baselines,
			long[] edgePoints, DataPoint[] values, DataPoint[] matches)
	{
		SeriesPathFactory path = new SeriesPathFactory();
		path.plotArea = plotArea;
		path.series = series;
		path.points = points;
		path.baselines = baselines;
		path.edgePoints = edgePoints;
		path.values = values;
		path.matches = matches;
		return path;
	}
}
