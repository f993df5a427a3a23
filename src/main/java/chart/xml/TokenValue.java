package chart.xml;

// a token's value passed through a filter
public class TokenValue
{
}
