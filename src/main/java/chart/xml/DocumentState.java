package chart.xml;

// Options of a word-processing render (mode for continued note references: 0 never drawn, 2 always,
// else where the note's list repeats them).
public class DocumentState extends RenderOptions
{
}
