package chart.xml;

// A reference to a child slot of a node; its parent holds the slot's layout data.
public class ChildRef extends NodeRef
{
}
