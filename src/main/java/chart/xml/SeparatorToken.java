package chart.xml;

// a separator between format pattern arguments
public class SeparatorToken
{
}
