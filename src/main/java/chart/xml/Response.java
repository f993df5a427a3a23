package chart.xml;

// a response an event listener hears of
public class Response
{
}
