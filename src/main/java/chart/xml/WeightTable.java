package chart.xml;

import java.util.HashMap;

/**
 * Weights by key; keys lists them in order.
 */
public class WeightTable
{
	public int kind;
	public int[] keys;
	public HashMap<Integer, Double> weights = new HashMap<>();

	public WeightTable(int kind)
	{
		this.kind = kind;
	}
}
