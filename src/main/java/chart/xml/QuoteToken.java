package chart.xml;

// quoted text of a format pattern
public class QuoteToken
{
}
