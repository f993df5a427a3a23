package chart.xml;

// A part of a document that holds text (body, header, footer, note, comment, text frame).
public interface DocumentPart
{
	void accept(FieldVisitor visitor);
}
