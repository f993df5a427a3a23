package chart.xml;

// A chart part read from a file.
public class SpecBase
{
}
