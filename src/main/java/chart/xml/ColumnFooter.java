package chart.xml;

// The footer part of a column.
public class ColumnFooter extends LayoutPart
{
}
