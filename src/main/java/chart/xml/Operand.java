package chart.xml;

/**
 * A path operand: a number, or with isRef the number of a formula ("@n").
 */
public class Operand
{
	public int value;
	public boolean isRef;

	public Operand(int value, boolean isRef)
	{
		this.value = value;
		this.isRef = isRef;
	}

	public Operand(int value)
	{
		this.value = value;
	}
}
