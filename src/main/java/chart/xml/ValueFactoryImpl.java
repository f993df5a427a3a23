package chart.xml;

/**
 * Takes missing values from another store.
 */
public class ValueFactoryImpl implements ValueFactory
{
	public ValueStore source;

	public ValueFactoryImpl(ValueStore source)
	{
		this.source = source;
	}

	public Object get(int key)
	{
		return source.get(key);
	}
}
