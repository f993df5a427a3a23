package chart.xml;

// A list: its id, the definition it uses and its level overrides.
public class ListData
{
	public ListBox definition;
	public int id;
	public ListOverrides overrides = new ListOverrides();

	public ListData(ListBox definition, int id)
	{
		this.definition = definition;
		this.id = id;
	}

	public ListBox getDefinition()
	{
		return definition;
	}

	public LevelTable getLevels()
	{
		return definition.levels;
	}
}
