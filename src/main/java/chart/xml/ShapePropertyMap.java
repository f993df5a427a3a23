package chart.xml;

/**
 * A drawing shape's properties.
 */
public class ShapePropertyMap extends PropertyMap
{
}
