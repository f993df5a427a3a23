package chart.xml;

// The clip a render keeps to.
public class ClipBox extends app.util.ClipRegion
{
}
