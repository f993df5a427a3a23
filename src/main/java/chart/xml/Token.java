package chart.xml;

// A token of a style sheet: type 0 identifier, 9 number, 11 dimension, 12 white space; others
// are operators and delimiters.
public class Token
{
	public int type;

	public Token(int type)
	{
		this.type = type;
	}

	public boolean isOperator(char c)
	{
		return this instanceof OperatorToken && ((OperatorToken) this).text.length() == 1 && ((OperatorToken) this).text.charAt(0) == c;
	}
}
