package chart.xml;

// The container type of a numbered list.
public class ListType extends ListHelper
{
}
