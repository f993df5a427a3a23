package app.util;

// Receives each field bound to a layout.
public interface FieldHandler
{
	void execute( FieldBinding field );
}
