package chart.xml;

// A container whose lines flow on from one to the next.
public class FlowContainer extends BaseNode
{
}
