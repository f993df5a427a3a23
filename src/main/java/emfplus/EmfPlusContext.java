package emfplus;

import java.util.ArrayList;

// State of an EMF+ playback: the object table and the warnings given so far.
public class EmfPlusContext
{
	public Object objects;
	public ArrayList<String> warnings = new ArrayList<>();

	public void warn( String message )
	{
		this.warnings.add( message );
	}
}
