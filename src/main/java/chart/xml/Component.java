package chart.xml;

// A drawing component: its metrics, the element holding it and its kind (5 is a canvas).
public interface Component
{
	Metrics getMetrics();

	Element getParentElement();

	int getKind();
}
