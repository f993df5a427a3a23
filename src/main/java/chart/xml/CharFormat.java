package chart.xml;

/**
 * Character formatting carried with a character.
 */
public class CharFormat
{
}
