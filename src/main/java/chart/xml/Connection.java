package chart.xml;

// a connection an event listener hears of
public class Connection
{
}
