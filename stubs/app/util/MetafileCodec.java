package app.util;

// Stand-in for the EMF and WMF decoder: plays no records, gives an empty group over the picture frame.
public class MetafileCodec extends Codec
{
	public MetafileCodec( MetafileReader stream, MetafileProcessor processor )
	{
		super( stream.kind );
		MetafileImage image = new MetafileImage();
		image.bounds = new Rectangle( stream.frame.x, stream.frame.y, stream.frame.width, stream.frame.height );
		config = image;
	}

	@Override
	public PartList decode( MetafileSettings settings )
	{
		return new PartList();
	}
}
