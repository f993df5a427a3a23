package chart.xml;

/**
 * A drawing shape's properties; the unset flag 446 (fit the picture to its target) reads false.
 */
public class ShapePropertyMap extends PropertyMap
{
	@Override
	public Object get(int id)
	{
		Object value = super.get(id);
		return value == null && id == 446 ? Boolean.FALSE : value;
	}
}
