package chart.xml;

// A list node of a cell.
public class CellNode extends ListNode
{
}
