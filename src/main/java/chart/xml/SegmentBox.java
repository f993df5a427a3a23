package chart.xml;

// A box drawn for a segment of a line.
public class SegmentBox
{
}
