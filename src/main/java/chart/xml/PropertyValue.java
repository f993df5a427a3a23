package chart.xml;

/**
 * A value of a formatting property.
 */
public abstract class PropertyValue
{
	public abstract boolean isEmpty();
}
