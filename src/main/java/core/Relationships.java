package core;

import java.util.ArrayList;
import java.util.HashMap;

// A part's relationships in document order, and by id.
public final class Relationships extends ArrayList<Relationship>
{
	public HashMap<String, Relationship> byId = new HashMap<>();

	@Override
	public boolean add(Relationship relationship)
	{
		byId.put(relationship.id, relationship);
		return super.add(relationship);
	}
}
