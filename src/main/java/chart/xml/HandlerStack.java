package chart.xml;

import java.util.ArrayList;

// The open groups of the RTF reader, innermost last.
public final class HandlerStack
{
	public RtfReader reader;
	public ArrayList<GroupState> states = new ArrayList<>();

	public HandlerStack(RtfReader reader, DestinationHandler root)
	{
		this.reader = reader;
		GroupState state = new GroupState();
		state.destination = new Destination("", -1);
		state.owner = root;
		states.add(state);
	}

	public GroupState peek()
	{
		return states.get(states.size() - 1);
	}

	// '{': the group starts in its parent's destination.
	public void open()
	{
		GroupState parent = peek();
		GroupState state = new GroupState();
		state.parent = parent;
		state.destination = parent.destination;
		state.owner = parent.owner;
		state.skip = parent.skip;
		state.charFormat = reader.builder.charFormat.copy();
		states.add(state);
	}

	// The current group enters the destination; one its owner has no handler for is skipped.
	public void push(Destination destination)
	{
		GroupState state = peek();
		DestinationHandler handler = state.owner.getChildHandler(destination);
		if (handler == null)
		{
			state.skip = true;
			return;
		}
		state.destination = destination;
		state.owner = handler;
		state.started = true;
		handler.onGroupStart(reader.token);
	}

	// '}': the handler that began a destination here sees its end; the formatting goes back.
	public void close()
	{
		if (states.size() == 1)
			return;
		GroupState state = peek();
		if (state.started && !state.skip)
			state.owner.onGroupEnd();
		states.remove(states.size() - 1);
		reader.builder.charFormat = state.charFormat;
	}
}
