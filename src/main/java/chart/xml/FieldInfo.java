package chart.xml;

// The kind of field an element starts.
public class FieldInfo
{
	public int kind;

	public int getKind()
	{
		return kind;
	}

	public FieldState data;
}
