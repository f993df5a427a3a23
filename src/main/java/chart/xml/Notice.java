package chart.xml;

// a notice reported to an event listener
public class Notice
{
}
