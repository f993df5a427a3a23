package chart.xml;

// The area of a page an ordering of outputs takes place in.
public interface PageArea
{
}
