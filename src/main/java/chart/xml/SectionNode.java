package chart.xml;

// A section of the page layout holding containers.
public class SectionNode extends ContainerBase
{
}
