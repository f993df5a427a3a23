package chart.xml;

// A link of an element's chain of runs.
public interface RunChain
{
}
