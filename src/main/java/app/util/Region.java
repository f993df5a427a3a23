package app.util;

// An EMF+ region node: 1 and, 2 or, 3 xor, 4 exclude, 5 complement of left and right;
// 0x10000000 rectangle, 0x10000001 path, 0x10000002 empty, 0x10000003 the whole plane.
public class Region
{
	public int type;
	public Rectangle rect;
	public PathGeometry path;
	public Region left;
	public Region right;

	public static Region read( EmfPlusReader reader )
	{
		Region node = new Region();
		node.type = reader.readInt();
		if( node.type >= 1 && node.type <= 5 )
		{
			node.left = read( reader );
			node.right = read( reader );
		}
		else if( node.type == 0x10000000 )
			node.rect = reader.readRect();
		else if( node.type == 0x10000001 )
		{
			// its length, then a path object
			reader.readInt();
			reader.readInt();
			node.path = ObjectRecordReader.readPath( reader );
		}
		else if( node.type != 0x10000002 && node.type != 0x10000003 )
			throw new IllegalArgumentException( "Unknown region node type " + node.type + "." );
		return node;
	}
}
