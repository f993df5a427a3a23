package chart.xml;

// A section's properties by id.
public class SectionProperties extends ValueStoreImpl
{
}
