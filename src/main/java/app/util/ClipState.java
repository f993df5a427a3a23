package app.util;

import android.graphics.Path;

// The EMF+ clip in device space: a path, null for no clip, and the region it was last set from.
public class ClipState
{
	public Region region;
	public PathGeometry path;

	// Modes: 0 replace, 1 intersect, 2 union, 3 xor, 4 exclude, 5 complement.
	public void combine( ResourceBinder operand, int mode )
	{
		PathGeometry other = operand.path;
		if( mode == 0 )
			path = other;
		else if( mode == 1 )
			path = path == null ? other : other == null ? path : RegionConverter.op( path, other, Path.Op.INTERSECT );
		else if( mode == 2 )
			path = path == null || other == null ? null : RegionConverter.op( path, other, Path.Op.UNION );
		else if( mode == 3 )
			path = RegionConverter.op( RegionConverter.orPlane( path ), RegionConverter.orPlane( other ), Path.Op.XOR );
		else if( mode == 4 )
			path = RegionConverter.op( RegionConverter.orPlane( path ), RegionConverter.orPlane( other ), Path.Op.DIFFERENCE );
		else if( mode == 5 )
			path = RegionConverter.op( RegionConverter.orPlane( other ), RegionConverter.orPlane( path ), Path.Op.DIFFERENCE );
		// the same clip keeps the same object, so shapes under it share a group
		path = PathData.of( path );
	}

	// Moves the clip by the packed offset.
	public void offset( long d )
	{
		if( path == null )
			return;
		path = path.copy();
		path.transformBy( new Matrix( 1, 0, 0, 1, Float.intBitsToFloat( (int) d ), geometry.PointMath.getY( d ) ) );
	}
}
