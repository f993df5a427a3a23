package chart.xml;

// The state of a form field: locked, calculated, whether it holds a value and whether that is blank;
// modifiable fields are filled in on the page.
public class FieldState
{
	public boolean modifiable;
	public boolean locked;
	public boolean calculated;
	public String value;

	public boolean isModifiable()
	{
		return modifiable;
	}

	public boolean isLocked()
	{
		return locked;
	}

	public boolean isCalculated()
	{
		return calculated;
	}

	public boolean hasValue()
	{
		return value != null;
	}

	public boolean isBlank()
	{
		return !app.util.StringValidator.hasText(value);
	}

	// As a page's form field: its name, default and help texts and how it is shown.
	public String name;
	public String defaultText;
	public String helpText;
	public app.util.FieldOptions options;

	public void appendValue(StringBuilder builder)
	{
		if (value != null)
			builder.append(value);
	}
}
