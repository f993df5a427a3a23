package chart.xml;

// A document, or something that owns one.
public interface DocumentHolder
{
}
