package chart.xml;

// punctuation of a format pattern
public class PunctuationToken
{
}
