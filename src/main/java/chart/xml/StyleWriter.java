package chart.xml;

/**
 * Writes the styles part of a word-processing document.
 */
public class StyleWriter
{
}
