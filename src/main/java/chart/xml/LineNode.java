package chart.xml;

// A list node of a line.
public class LineNode extends ListNode
{
}
