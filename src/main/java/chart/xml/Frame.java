package chart.xml;

// a frame an event listener hears of
public class Frame
{
}
