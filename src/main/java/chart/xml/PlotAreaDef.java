package chart.xml;

// The plot area as read, for layout: its manual layout and its data table.
public class PlotAreaDef
{
	public PlotArea model;
	public TitleLayout layout;

	public PlotAreaDef(PlotArea model)
	{
		this.model = model;
		layout = new TitleLayout(model == null ? null : model.layout, false);
	}

	// Visible means a data table is shown below the plot.
	public boolean isVisible()
	{
		return model != null && model.dataTable != null;
	}
}
