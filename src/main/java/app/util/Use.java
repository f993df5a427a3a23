package app.util;

import deviceid.TypeCodeMapper;

// A placed reference to other content, with its transform and clip.
public class Use extends NodeBase
{
	public Matrix matrix;
	public Element clip;
	// Set once the reference has been replaced by what it refers to.
	public boolean resolved;

	@Override
	public Object copy()
	{
		try
		{
			return clone();
		}
		catch( CloneNotSupportedException e )
		{
			throw new IllegalStateException( e );
		}
	}

	@Override
	public void accept( TypeCodeMapper visitor )
	{
		visitor.visitUse( this );
	}
}
