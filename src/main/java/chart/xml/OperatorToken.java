package chart.xml;

// An operator or delimiter token and its text.
public class OperatorToken extends Token
{
	public String text;

	public OperatorToken(int type, String text)
	{
		super(type);
		this.text = text;
	}
}
