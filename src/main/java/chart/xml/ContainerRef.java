package chart.xml;

// The container an output item sits in.
public interface ContainerRef
{
}
