package chart.xml;

/**
 * The transform a shape is drawn with.
 */
public class Transform
{
}
