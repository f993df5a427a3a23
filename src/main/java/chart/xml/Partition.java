package chart.xml;

// Fills varied by point: the drawable at index, coloured by the host's fills named in values.
public class Partition
{
	public int index;
	public int[] values;
}
