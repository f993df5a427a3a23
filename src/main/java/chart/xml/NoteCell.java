package chart.xml;

// The cell a linked note shows in the secondary: the note's source content.
public class NoteCell extends LayoutCell
{
	public Note note;

	public NoteCell(Note note)
	{
		this.note = note;
		content.addAll(note.source.content);
	}
}
