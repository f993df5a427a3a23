package chart.xml;

// A child slot holding a list.
public class ListContainer extends BaseNode
{
}
