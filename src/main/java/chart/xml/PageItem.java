package chart.xml;

// An item placed on a page, as outputs are ordered against it.
public interface PageItem
{
}
