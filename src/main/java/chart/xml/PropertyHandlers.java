/*
 * Builds one handler per formatting area from the same reader, all in the constructor, so none of
 * the fields is null afterwards; suspended starts false and is only read back here.
 */
package chart.xml;

// The handlers that take formatting keywords, tried in turn; special characters come first.
public final class PropertyHandlers
{
	public Object primary;
	public PropertyHandler characterProps;
	public PropertyHandler paragraphProps;
	public PropertyHandler sectionProps;
	public PropertyHandler tableProps;
	public PropertyHandler documentProps;
	public PropertyHandler borderProps;
	public PropertyHandler shadingProps;
	public boolean suspended;

	public PropertyHandlers(RtfReader reader)
	{
		primary = new DestinationHandler(reader, 1);
		characterProps = new CharacterPropertyHandler(reader);
		paragraphProps = new ParagraphPropertyHandler(reader);
		sectionProps = new SectionPropertyHandler(reader);
		tableProps = new TablePropertyHandler(reader);
		documentProps = new DocumentPropertyHandler(reader);
		borderProps = new BorderPropertyHandler(reader);
		shadingProps = new ShadingPropertyHandler(reader);
	}

	public boolean isSuspended()
	{
		return suspended;
	}

	/**
	 * PropertyHandler.handle answers false when the token's name is not in the handler's words, so
	 * the token can be offered to the next handler; on true the parameter is already stored.
	 */
	public boolean dispatch(PropertyHandler handler, RtfToken c)
	{
		return handler.handle(c);
	}
}
