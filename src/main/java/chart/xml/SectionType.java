package chart.xml;

// A section as the container boxes are laid out in.
public class SectionType extends ContainerType
{
	public SectionType()
	{
		typeId = 5;
	}
}
