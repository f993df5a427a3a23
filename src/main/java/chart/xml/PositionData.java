package chart.xml;

// What a positioned node is placed by (its Insets when it keeps room round it).
public class PositionData
{
	public Object value;
}
