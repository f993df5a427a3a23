package xml;

// A node of an output document as its writer sees it.
public interface Output
{
	boolean isLocked();

	int getIndex();

	Attributes createAttributes();

	Position getStart();

	boolean isNested();

	boolean isSealed();

	Container getContainer();

	int transfer( InputSource source, OutputTarget target );

	boolean isDirty();

	boolean isHidden();

	Element getElement();

	String getName();

	boolean isKnown();

	Attributes getAttributes();

	boolean isPending();

	boolean isSimple();

	String getText();

	boolean isEnabled();
}
