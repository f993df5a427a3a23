package app.util;

// The fill of a laid-out item.
public abstract class Brush extends CellValue
{
}
