package chart.xml;

// A node of a math formula; its role says which part of its parent it is (12 numerator, 11 denominator, ...).
public class MathNode
{
	public int role;

	public int getRole()
	{
		return role;
	}
}
