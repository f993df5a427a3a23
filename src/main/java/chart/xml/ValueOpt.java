package chart.xml;

// How a series maps its values: scale type 0 and 1 linear, others logarithmic.
public class ValueOpt
{
	public int scaleType;
}
