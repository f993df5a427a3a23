package chart.xml;

// A list of boxes: a section of the layout, a cell, a slot or a line.
public class ListNode extends LayoutNode
{
}
