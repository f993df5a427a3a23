package chart.xml;

// A shape that carries a text box.
public interface TextShape
{
	TextFrame getTextFrame();
}
