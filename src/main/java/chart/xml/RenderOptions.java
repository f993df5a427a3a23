package chart.xml;

// What a render is asked for.
public class RenderOptions
{
}
