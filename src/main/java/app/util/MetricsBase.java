package app.util;

// Base of the metrics a TextMeasurer builds for its font and size.
public abstract class MetricsBase extends render.MetricScale
{
}
