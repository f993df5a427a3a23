package chart.xml;

// A clip a chart part sets for its own drawing.
public class ClipRegion extends ClipBox
{
}
