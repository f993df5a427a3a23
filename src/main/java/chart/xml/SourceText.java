package chart.xml;

// Source text to be split into tokens.
public class SourceText
{
}
