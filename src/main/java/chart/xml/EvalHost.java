package chart.xml;

// The document a chart is evaluated for.
public interface EvalHost
{
}
