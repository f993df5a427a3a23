package chart.xml;

// The header part of a column.
public class ColumnHeader extends LayoutPart
{
}
