package chart.xml;

// A text column as the container boxes are laid out in.
public class ColumnType extends ContainerType
{
}
