package chart.xml;

// A shape handle: where it sits, how it moves and the ranges it keeps to.
public class Handle
{
	public Operand posX, posY;
	public boolean isSwitch, isPolar, isMap, isRadiusRange, isXRange;
	public Operand valueX, valueY;
	public Operand rangeMin = new Operand(Integer.MIN_VALUE), rangeMax = new Operand(Integer.MAX_VALUE);
	public Operand yRangeMin = new Operand(Integer.MIN_VALUE), yRangeMax = new Operand(Integer.MAX_VALUE);

	// which coordinate follows an adjust value: kind 5 with value 0 for x (the x range applies),
	// otherwise y
	public IndexPattern position = new IndexPattern(0, 1, 5);
}
