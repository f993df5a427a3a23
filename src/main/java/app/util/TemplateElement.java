package app.util;

// A template of the drawing tree; a visitor says whether to enter it.
public class TemplateElement
{
}
