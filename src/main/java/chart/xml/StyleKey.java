package chart.xml;

/**
 * Key of a cached text style.
 */
public class StyleKey
{
}
