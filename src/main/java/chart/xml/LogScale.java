package chart.xml;

// A scale whose steps grow by powers of ten.
public class LogScale
{
}
