package text;

// Types whose toString gives a readable description.
public interface Formattable
{
}
