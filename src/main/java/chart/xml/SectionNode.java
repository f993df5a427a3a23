package chart.xml;

// A section of the page layout holding containers.
public class SectionNode extends ContainerBase
{

	// As a section on a page: the shapes anchored in its primary and secondary stories.
	public ContainerNode<?> primaryShapes;
	public ContainerNode<?> secondaryShapes;

	// the next section on the same page
	public SectionNode getNextSection()
	{
		return next instanceof SectionNode ? (SectionNode) next : null;
	}
}
