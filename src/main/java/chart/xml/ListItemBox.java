package chart.xml;

// A level override of a list; custom when it brings its own level.
public class ListItemBox
{
	public RootNode document;
	public int levelIndex;
	public boolean custom;
	public LevelProps level = new LevelProps();

	public ListItemBox(RootNode document, int levelIndex)
	{
		this.document = document;
		this.levelIndex = levelIndex;
	}
}
