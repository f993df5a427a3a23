package chart.xml;

// Formats by key.
public class FormatTable extends app.util.IntMap<Object>
{
}
