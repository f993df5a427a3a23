package chart.xml;

// The columns of a section as given.
public class ColumnList extends java.util.ArrayList<ColumnInfo>
{
}
