package xml;

// Where a layout's font comes from; its text names it in log lines.
public interface FontSource
{
}
