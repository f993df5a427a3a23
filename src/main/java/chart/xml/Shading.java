package chart.xml;

// A fill shading.
public class Shading
{
}
