package chart.xml;

/**
 * What a node reference finally stands for.
 */
public interface Target
{
}
