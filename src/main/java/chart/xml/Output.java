package chart.xml;

// An item of a laid-out output as its wrappers ask it: state, identity, place and order on the page.
public interface Output
{
	boolean isReadOnly();

	boolean isDirty();

	int getTypeCode();

	ContainerRef getParentContainer();

	boolean isNew();

	boolean isLocked();

	int compare(PageItem item, PageArea area);

	String getId();

	boolean isHidden();

	boolean isTemporary();

	String getName();

	boolean isValid();

	ContainerRef getContainer();
}
