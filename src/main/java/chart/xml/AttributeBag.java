package chart.xml;

// Attribute values read from a binary record, by attribute key.
public class AttributeBag extends app.util.IntMap<Object>
{
}
