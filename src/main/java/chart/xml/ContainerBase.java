package chart.xml;

/**
 * Base of the layout containers.
 */
public abstract class ContainerBase
{
}
