package chart.xml;

// a transfer an event listener hears of
public class Transfer
{
}
