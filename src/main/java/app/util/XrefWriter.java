package app.util;

public class XrefWriter {
	public Density density;
	// The document's object count, catalog and info dictionary, for the trailer.
	public int size;
	public PdfObject root;
	public PdfObject info;

	public void writeTrailer(ObjectWriter buffer) {
		buffer.writeIntEntry("/Size", size);
		buffer.writeEntry("/Root", root.getReference());
		if (info != null)
			buffer.writeEntry("/Info", info.getReference());
	}

	// As the EMF+ graphics: the canvas drawn on, its transforms, clip and saved states.
	public Object context;
	public CanvasGraphics canvas;
	public TransformState transformState;
	public ClipState clip;
	public BspNode stateStack;

	public XrefWriter() {
	}

	public XrefWriter(emfplus.EmfPlusContext context, Rectangle bounds) {
		this.context = context;
		canvas = new CanvasGraphics(this, bounds);
		transformState = new TransformState(context);
		clip = new ClipState();
		stateStack = new BspNode(transformState, clip);
	}

	// Combines the region, through the current transform, with the clip.
	public void setClipRegion(Region region, int mode) {
		PathGeometry path = RegionConverter.toPath(region).copy();
		path.transformBy(transformState.getTransform());
		clip.combine(new ResourceBinder(path), mode);
		clip.region = region;
	}
}
