package app.util;

// A form field of a page: its bounds and regions, name, value, default and help texts, colour and options.
public class FieldItem
{
	public Rectangle bounds;
	public Object regions;
	public String name;
	public String value;
	public String defaultText;
	public String helpText;
	public ColorValue color;
	public FieldOptions options;

	public FieldItem(Rectangle bounds, Object regions, String name, String value, String defaultText, String helpText, ColorValue color, FieldOptions options)
	{
		this.bounds = bounds;
		this.regions = regions;
		this.name = name;
		this.value = value;
		this.defaultText = defaultText;
		this.helpText = helpText;
		this.color = color;
		this.options = options;
	}
}
