package chart.xml;

// An item of a layout tree.
public interface TreeItem
{
}
