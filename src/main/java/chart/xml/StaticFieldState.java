package chart.xml;

// The state of a field whose result is fixed text.
public class StaticFieldState extends FieldState
{
}
