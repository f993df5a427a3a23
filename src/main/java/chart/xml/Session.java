package chart.xml;

// a session an event listener hears of
public class Session
{
}
