package chart.xml;

// Non-visual properties of a connector (nvCxnSpPr).
public class ConnectorNonVisualProps extends NonVisualProps
{
}
