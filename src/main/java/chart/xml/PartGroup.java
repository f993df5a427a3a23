package chart.xml;

// A layout node seen as a group that parts belong to.
public abstract class PartGroup extends LayoutContainer
{
}
