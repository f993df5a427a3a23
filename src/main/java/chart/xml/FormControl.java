package chart.xml;

// A form control in a document: the font its text is drawn in.
public class FormControl
{
	public ControlFont font = new ControlFont();
}
