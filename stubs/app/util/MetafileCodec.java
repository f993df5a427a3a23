package app.util;

// Stand-in for the metafile decoder: plays no records, gives an empty group over the picture frame.
public class MetafileCodec extends Codec
{
	public MetafileReader stream;
	public MetafileProcessor processor;

	public MetafileCodec( MetafileReader stream, MetafileProcessor processor )
	{
		super( stream.kind );
		this.stream = stream;
		this.processor = processor;
	}

	@Override
	public PartList decode( MetafileSettings settings )
	{
		return new PartList();
	}

	// Maps the frame onto size.
	@Override
	public void resize( PartList tree, long size )
	{
		Bounds f = stream.frame;
		tree.matrix = new Matrix();
		tree.matrix.translate( -f.x, -f.y, 0 );
		tree.matrix.scale( Float.intBitsToFloat( (int) size ) / f.width, sizing.SizeMath.height( size ) / f.height, 1 );
	}
}
