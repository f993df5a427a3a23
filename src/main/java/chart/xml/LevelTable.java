package chart.xml;

// The nine levels of a list definition.
public class LevelTable
{
	public LevelProps[] levels = new LevelProps[9];

	public LevelTable()
	{
		for (int i = 0; i < levels.length; i++)
			levels[i] = new LevelProps();
	}

	public LevelProps getLevel(int index)
	{
		return levels[index];
	}
}
