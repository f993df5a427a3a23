package chart.xml;

import java.util.HashMap;

// Guide values of a preset shape's formulas; the shape size sets w, h, ss (shorter side) and
// ls (longer side).
public class GuideList
{
	public HashMap<String, Double> values = new HashMap<>();

	public void setSize(double width, double height)
	{
		values.put("w", width);
		values.put("h", height);
		values.put("ss", Math.min(width, height));
		values.put("ls", Math.max(width, height));
	}
}
