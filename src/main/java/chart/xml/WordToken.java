package chart.xml;

// a word of a format pattern
public class WordToken
{
}
