package chart.xml;

// A list node of a slot.
public class SlotNode extends ListNode
{
}
