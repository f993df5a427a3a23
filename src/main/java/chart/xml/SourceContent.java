package chart.xml;

// What a shape's source holds.
public class SourceContent
{
}
