package chart.xml;

// A shape handle: where it sits, how it moves and the ranges it keeps to.
public class Handle
{
	public Operand posX, posY;
	public boolean isSwitch, isPolar, isMap, isRadiusRange, isXRange;
	public Operand valueX, valueY;
	public Operand rangeMin = new Operand(Integer.MIN_VALUE), rangeMax = new Operand(Integer.MAX_VALUE);
	public Operand yRangeMin = new Operand(Integer.MIN_VALUE), yRangeMax = new Operand(Integer.MAX_VALUE);
}
