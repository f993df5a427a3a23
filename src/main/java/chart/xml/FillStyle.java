package chart.xml;

public class FillStyle
{
}
