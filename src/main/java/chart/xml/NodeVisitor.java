package chart.xml;

// Walks a document tree; each call answers 0 go on, 1 skip the children, 2 stop.
public interface NodeVisitor
{
	int enterContent(ContentNode content);

	int leaveContent(ContentNode content);
}
