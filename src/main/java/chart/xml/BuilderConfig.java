package chart.xml;

// settings for a table builder
public class BuilderConfig
{
}
