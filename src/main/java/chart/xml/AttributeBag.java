package chart.xml;

// Attribute values read from a binary record, by attribute key.
public class AttributeBag extends app.util.IntMap<Object>
{

	// the ink annotation attribute (key 0x6404, as its record type)
	public InkAnnotation getInk()
	{
		Object ink = get(0x6404);
		return ink instanceof InkAnnotation ? (InkAnnotation) ink : new InkAnnotation();
	}
}
