package chart.xml;

import java.util.HashSet;

/**
 * The locks set on a shape, by attribute name (noGrp, noRot, noChangeAspect...).
 */
public class ShapeLocks
{
	public HashSet<String> names = new HashSet<>();
}
