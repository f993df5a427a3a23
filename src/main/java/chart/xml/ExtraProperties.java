package chart.xml;

/**
 * Properties a drawing shape carries beside its format.
 */
public class ExtraProperties extends PropertyMap
{
}
