package chart.xml;

// A box of the page layout tree.
public interface Box
{
}
