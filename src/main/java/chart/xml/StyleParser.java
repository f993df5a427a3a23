package chart.xml;

/**
 * Reads the styles part of a word-processing document.
 */
public class StyleParser
{
}
