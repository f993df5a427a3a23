package chart.xml;

// A section's column properties as the style writer collects them.
public class ColumnSettings
{
	public int propertyCount;
	public int columnCount;
	public boolean explicitGap;
	public String gap;
	public ColumnList columns;
	public SectionExtension extension;
	public boolean hasSeparator;
	public String balanceFlag;
}
