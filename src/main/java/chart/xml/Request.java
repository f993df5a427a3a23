package chart.xml;

// a request an event listener hears of
public class Request
{
}
