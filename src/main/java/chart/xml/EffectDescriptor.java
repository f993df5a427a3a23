package chart.xml;

// An effect no renderer draws.
public class EffectDescriptor
{
}
