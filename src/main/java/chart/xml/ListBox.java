package chart.xml;

// A list definition: its id, level mode, template id and levels.
public class ListBox
{
	public RootNode document;
	public int id;
	public int levelMode;
	public int templateId;
	public LevelTable levels = new LevelTable();

	public ListBox(RootNode document, int id, int levelMode, int templateId)
	{
		this.document = document;
		this.id = id;
		this.levelMode = levelMode;
		this.templateId = templateId;
	}
}
