package chart.xml;

// A scale whose steps are equal.
public class LinearScale
{
}
