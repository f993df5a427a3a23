package chart.xml;

// A constraint's reference: its type, the relationship (for), a node name and a point type.
public final class RefSpec
{
	public int type;
	public int target;
	public String forName;
	public int ptType;

	public RefSpec(int type, int target, String forName, int ptType)
	{
		this.type = type;
		this.target = target;
		this.forName = forName;
		this.ptType = ptType;
	}
}
