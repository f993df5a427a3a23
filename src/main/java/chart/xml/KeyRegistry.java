package chart.xml;

/**
 * Where hash keys are made.
 */
public class KeyRegistry
{
}
