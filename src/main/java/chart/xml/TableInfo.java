package chart.xml;

// A table as its rows see it.
public class TableInfo
{
}
