package app.util;

// How a form field is shown; the page renderer passes it on to the field unread.
public class FieldOptions
{
}
