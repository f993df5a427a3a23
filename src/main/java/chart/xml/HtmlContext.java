package chart.xml;

// What an HTML export writes into.
public interface HtmlContext
{
}
