package chart.xml;

// A piece of a drawing's flow; its type tells groups (17) from other runs.
public interface Run
{
	int getRunType();
}
