package chart.xml;

// What CSS is built against (resolved fonts and colours); none for plain blocks.
public interface CssContext
{
}
