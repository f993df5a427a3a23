package chart.xml;

// State of one copy of a tree.
public final class CopyContext
{
}
