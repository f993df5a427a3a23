/*
 * An identifier token: its text, with 0 passed to Token's constructor.
 */
package chart.xml;

// An identifier token.
public class IdentToken extends Token
{
	public String text;

	public IdentToken(String text)
	{
		super(0);
		this.text = text;
	}
}
