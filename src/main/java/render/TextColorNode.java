package render;

import app.util.ColorValue;
import app.util.TextNode;

// Text drawn at a point in the current text colour, with the font in use there.
public class TextColorNode extends TextNode
{
	public TextColorNode(long origin, String text)
	{
		super(null, ColorValue.DEFAULT, ColorValue.NONE, origin, text, 0L, 0f);
	}
}
