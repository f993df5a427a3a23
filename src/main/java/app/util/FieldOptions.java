package app.util;

// How a form field is shown: its maximum length and whether it is read only.
public class FieldOptions
{
	public int maxLength;
	public boolean readOnly;
}
