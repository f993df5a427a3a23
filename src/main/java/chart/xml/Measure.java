package chart.xml;

/**
 * A VML length: a number and its unit ("pt", "in", "cm", "mm", "px", "em"; "" for none).
 */
public class Measure
{
	public double value;
	public String unit;

	public Measure(double value, String unit)
	{
		this.value = value;
		this.unit = unit;
	}
}
