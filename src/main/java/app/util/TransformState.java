package app.util;

import emfplus.EmfPlusContext;

// The EMF+ world and page transforms; points go through the world transform first.
public class TransformState
{
	public EmfPlusContext context;
	public Matrix pageTransform = new Matrix();
	public Matrix worldTransform = new Matrix();
	public float pageScale = 1;
	public Matrix transform = new Matrix();

	public TransformState( EmfPlusContext context )
	{
		this.context = context;
	}

	// Mode 1 resets the world transform, 2 applies m before it, 3 after it, 4 sets it to m.
	public void modifyWorldTransform( Matrix m, int mode )
	{
		if( mode == 1 )
			worldTransform = new Matrix();
		else if( mode == 4 )
			worldTransform = m.clone();
		else
		{
			worldTransform = worldTransform.clone();
			worldTransform.concat( m, mode == 2 ? 0 : 1 );
		}
		update();
	}

	public void update()
	{
		transform = worldTransform.clone();
		transform.concat( pageTransform, 1 );
	}

	public Matrix getTransform()
	{
		return transform.clone();
	}
}
