package app.util;

import java.util.ArrayList;
import java.util.Stack;

import app.font.FontUtils;
import deviceid.TypeCodeMapper;
import geometry.PointMath;
import sizing.SizeMath;

/**
 * Rasterizes vector data included in a content function (mode 0), or expands fields into their items (mode 1).
 */
public final class RasterizingVisitor extends TypeCodeMapper implements PathVisitor
{
	/**
	 * Specifies the stack of matrices to apply for the transformations.
	 */
	public ObjectStack<Matrix> matrixStack;
	/**
	 * Specifies the stack of vector elements.
	 */
	public ObjectStack<PartList> elementStack = new ObjectStack<>();
	/**
	 * Specifies whether elements are rasterized (0) or fields are expanded (1).
	 */
	public final int mode;
	/**
	 * In mode 0, currentGroup holds a RenderContext and slots a RenderState. In mode 1 they hold
	 * the current PartList and its Object[] of item lists, and matrixStack saves the outer
	 * slots.
	 */
	public Object currentGroup;
	public Object slots;

	public RasterizingVisitor()
	{
		super( 1 );
		// In field expansion the stacks start empty. The first beginGroup pushes a null group, and
		// the matching endGroup restores it.
		this.mode = 1;
		// Initialize the stack.
		this.matrixStack = new ObjectStack<>();
	} //RasterizingVisitor

	/**
	 * Visits an element that can be rendered.
	 * @param image Specifies the element to visit.
	 */
	@Override
	public void visitRenderNode( RenderNode image )
	{
		switch( this.mode )
		{
			case 0:
				// An element that renders to null is dropped.
				if( image.render( this, (MetafileCache)this.slots, this.currentMatrix() ) == null )
					return;

				// Zero m21 and m12 means no rotation or skew, so the transformed bounds stay an
				// axis-aligned box.
				boolean isSimpleTransform = PartUtils.isZero( this.currentMatrix().m21 ) && PartUtils.isZero( this.currentMatrix().m12 );

				// Check if the element is too complex and must be rasterized.
				if( isSimpleTransform == false && ( (RenderContext)this.currentGroup ).rasterize == true )
				{
					long[] bounds = FontUtils.rectCorners( image.getBounds() );
					this.currentMatrix().transformPoints( bounds, bounds.length );
					PathData clipBounds = FontUtils.createPolyPath( bounds, true );

					Rectangle area = FontUtils.boundsOf( bounds );

					this.rasterizeElement( image, area, clipBounds, true );
				} //if
				else // The element can be viewed from the screen.
				{
					if( isSimpleTransform == false )
						( (RenderContext)this.currentGroup ).log.write( 2, 13, "Element with complex transformation has not been rasterized. Rendering may be incorrect." );
					// Clamp the transformed dimensions to the fixed coordinate range.
					Rectangle fixedBounds = FontUtils.transformedBounds( image.getBounds(), this.currentMatrix() );
					long location = clampCoordinate( fixedBounds.topLeft() );
					// Under a complex transform the untransformed size is kept, because the
					// transformed box would differ from the element's shape.
					long size = isSimpleTransform ? fixedBounds.size() : image.getBounds().size();
					RenderNode node = new RenderNode( location, SizeMath.pack( clampFloat( Float.intBitsToFloat( (int)size ) ), clampFloat( SizeMath.height( size ) ) ), image.data, image.matrix );

					// Place the element into the group.
					this.peekSink().add( node );
				} //else
				break;
			default:
				break;
		}
	} //visitImage

	/**
	 * Visits the reference element.
	 * @param element Specifies the element to visit.
	 */
	@Override
	public void visitUse( Use element )
	{
		switch( this.mode )
		{
			case 0:
				// If the reference has not been resolved then use the standard processing.
				if( element.resolved == false )
				{
					this.pushMatrix( element.matrix );
					// The reference is copied so the visited tree is left unchanged. The matrix
					// pushed above is popped after it to keep the stack balanced.
					Use node = (Use)element.copy();

					// Determine the transformation to apply to the element.
					Matrix reference = this.currentMatrix().clone();
					node.matrix = reference;

					// Place the reference into the current group.
					this.peekSink().add( node );

					this.matrixStack.pop();
				} //if
				break;
			default:
				break;
		}
	} //visitReference

	public boolean beginMask( MaskElement node )
	{
		return true;
	}

	public boolean visitTemplate( TemplateElement template )
	{
		switch( this.mode )
		{
			case 1:
				return false;
			default:
				return true;
		}
	}

	public boolean endMask( MaskElement node )
	{
		return true;
	}

	/**
	 * Initializes a new instance of the RasterizingVisitor class.
	 */
	public RasterizingVisitor( RenderContext group )
	{
		super( 1 );
		this.mode = 0;
		// Initialize the stack.
		this.matrixStack = new ObjectStack<>();

		this.currentGroup = group;

		// The identity matrix and root group ensure currentMatrix and peekSink always have a
		// value.
		this.matrixStack.push( new Matrix() );
		this.elementStack.push( new PartList() );
		this.slots = new MetafileCache( ( (RenderContext)this.currentGroup ).resources );
	} //RasterizingVisitor

	/**
	 * Clamps the points of the list to the fixed coordinate range.
	 */
	@Override
	public boolean applyPoints( PolylineSegment list )
	{
		for( int index = 0; index < list.points.size; index++ )
		{
			long item = list.points.get( index );
			list.points.set( index, clampCoordinate( item ) );
		}
		return true;
	} //transformChildren

	public boolean beginPath( PathMarker figure )
	{
		return true;
	}

	// Clamps the points of the curve like those of a list.
	public boolean addPathPoint( CurveSegment segment )
	{
		segment.start = clampCoordinate( segment.start );
		segment.control1 = clampCoordinate( segment.control1 );
		segment.control2 = clampCoordinate( segment.control2 );
		segment.end = clampCoordinate( segment.end );
		return true;
	}

	public boolean closePath( PathMarker figure )
	{
		return true;
	}

	/**
	 * Visits the root element.
	 * @param element Specifies the element to visit.
	 */
	public void visitRoot( RootElement element )
	{
		switch( this.mode )
		{
			case 0:
				RootElement root = new RootElement( element.owner, element.bounds, element.settings );
				// Anything added before the root is discarded.
				this.elementStack.clear();
				this.elementStack.push( root );
				break;
			default:
				break;
		}
	} //visitRoot

	/**
	 * Clamps the points of the paint to the fixed coordinate range.
	 */
	public boolean transformPaint( PaintSpec e )
	{
		e.endPoint = clampCoordinate( e.endPoint );
		e.centerPoint = clampCoordinate( e.centerPoint );
		e.startPoint = clampCoordinate( e.startPoint );
		e.focusPoint = clampCoordinate( e.focusPoint );

		return true;
	} //transformPaint

	/**
	 * Renders the element into a bitmap and places the bitmap into the current group.
	 */
	public void rasterizeElement( NodeBase sourceElement, Rectangle rc, PathData clipBounds, boolean adjustPosition )
	{
		// Create a temporary group to render the element.
		PartList group = new PartList();
		// When adjustPosition is false, the geometry is already in page space, so no further
		// transform applies. The translation moves the area to the bitmap origin: an area at (50,
		// 20) sized 100x40 becomes a 100x40 bitmap starting at (0, 0).
		Matrix matrix = ( adjustPosition == true ? this.currentMatrix().clone() : new Matrix() );
		group.transform = matrix;
		matrix.translate( -rc.x, -rc.y, 1 );

		// Transform the element for rasterizing.
		group.add( sourceElement );

		// Create a bitmap to store the rasterized element.
		byte[] data;
		try
		{
			// one pixel a point (72 dpi), as the bitmap is sized
			PngImage image = new PngImage( MathUtil.roundToInt( rc.width ), MathUtil.roundToInt( rc.height ), 72.0F, 72.0F, 2498570 );
			try
			{
				Painter canvas = new Painter( image );
				try
				{
					canvas.begin();
					new PaintStyle( ( (RenderContext)this.currentGroup ).options.fontProvider(), ( (RenderContext)this.currentGroup ).options.graphics ).paint( group, canvas );
				}
				finally
				{
					canvas.dispose();
				}

				// Load the image data.
				LeByteSink imageData = new LeByteSink( 0 );
				try
				{
					image.write( imageData, ( (RenderContext)this.currentGroup ).options.compression );
					data = imageData.toByteArray();
				}
				finally
				{
					imageData.release();
				}
			}
			finally
			{
				image.dispose();
			}
		}
		catch( Exception e )
		{
			// Any failure while drawing or encoding drops the element, and nothing is added.
			( (RenderContext)this.currentGroup ).log.write( 2, 13, "Element could not be rasterized and has been omitted. Rendering may be incorrect. " + e );
			data = null;
		}

		if( data != null )
		{
			RenderNode node = new RenderNode( rc.topLeft(), rc.size(), data );

			PartList clipGroup = new PartList();
			// The clip limits the rectangular bitmap to the element's outline.
			clipGroup.clip = clipBounds;
			clipGroup.add( node );

			this.peekSink().add( clipGroup );
		} //if
	} //rasterizeElement

	public PartList peekSink()
	{
		return this.elementStack.peek();
	}

	/**
	 * Leaves the group element.
	 * @param element Specifies the element to visit.
	 */
	@Override
	public final void endGroup( PartList element )
	{
		switch( this.mode )
		{
			case 0:
				// Each pop matches one push from beginGroup.
				this.elementStack.pop();
				this.matrixStack.pop();
				break;
			default:
			{
				int offset = 0;
				// The offset tracks the shift from earlier replacements. A field replaced by 3
				// items moves later indexes by +2, and an empty list removes the field for a shift
				// of -1.
				for( int index = 0; index < ( (Object[])this.slots ).length; index++ )
				{
					ArrayList values = (ArrayList)( (Object[])this.slots )[index];
					if( values != null )
					{
						int temp = index + offset;

						// Remove the field that is replaced by its items.
						element.items.remove( temp );

						// Place the items where the field was.
						for( LayoutItem field : (ArrayList<LayoutItem>)values )
						{
							element.items.add( temp, field );
							temp++;
						}
						offset = values.size() - 1 + offset;
					} //if
				} //for

				// Restores the outer group and slots that beginGroup saved.
				this.currentGroup = this.elementStack.pop();
				this.slots = (Object[])( (Stack)this.matrixStack ).pop();
				break;
			}
		}
	} //endGroup

	/**
	 * Enters the group element.
	 * @param element Specifies the element to visit.
	 */
	@Override
	public final void startGroup( PartList element )
	{
		switch( this.mode )
		{
			case 0:
			{
				// Push the element's matrix onto the stack.
				this.pushMatrix( element.transform );

				// Create a group child node to represent the element.
				PartList parent = new PartList();
				PathData clip = element.clip;
				PathData transformedClip;
				if( clip == null )
					transformedClip = null;
				else
				{
					transformedClip = clip.copy();
					transformedClip.transformBy( this.currentMatrix() );
				}
				parent.clip = transformedClip;

				this.peekSink().add( parent );

				// Push the destination element to be used for element.
				this.elementStack.push( parent );
				break;
			}
			default:
				// Created a nested group for the element.
				this.elementStack.push( (PartList)this.currentGroup );
				this.currentGroup = element;

				// Create a new rendering state.
				( (Stack)this.matrixStack ).push( (Object[])this.slots );
				// There is one slot per child, and visitElement fills it by indexOf. A child
				// present twice fills only its first position.
				this.slots = new Object[element.items.size()];
				break;
		}
	} //beginGroup

	public static long clampCoordinate( long point )
	{
		// The low 32 bits hold x and the high bits hold y.
		float x = clampFloat( Float.intBitsToFloat( (int)point ) );
		float y = clampFloat( PointMath.getY( point ) );
		return PointMath.pack( x, y );
	}

	public static float clampFloat( float value )
	{
		// The range is that of a signed 16-bit value. NaN fails both comparisons and is returned
		// unchanged.
		float fixedLogicalMaximum = 32767;
		float fixedLogicalMinimum = -32768;

		if( value > fixedLogicalMaximum )
			return fixedLogicalMaximum;
		else if( value < fixedLogicalMinimum )
			return fixedLogicalMinimum;
		else
			return value;
	}

	/**
	 * Visits the element.
	 * @param element Specifies the element to visit.
	 */
	@Override
	public final void visitItem( LayoutItem element )
	{
		switch( this.mode )
		{
			case 0:
			{
				// Push the element's matrix onto the stack.
				this.pushMatrix( element.matrix );

				LayoutItem copy = element.copy();
				// The transform is cleared because the geometry below is transformed in place.
				copy.matrix = null;

				// Transform the clip path.
				PathData clip = copy.clip;
				PathData transformedClip;
				if( clip == null )
					transformedClip = null;
				else
				{
					transformedClip = clip.copy();
					transformedClip.transformBy( this.currentMatrix() );
				}
				copy.clip = transformedClip;

				// Transform the matrix for rendering.
				Matrix matrix = this.currentMatrix();
				copy.outline.transformBy( matrix );
				copy.outline.accept( this );

				boolean rasterized = false;
				RegionValue glyph = ( copy.fill instanceof RegionValue ? (RegionValue)copy.fill : null );
				// Only brushes with a non-identity transform of their own need rasterizing.
				if( glyph != null && glyph.getRegion() != null && !Matrix.isIdentity( glyph.getRegion() ) )
				{
					RenderContext context = (RenderContext)this.currentGroup;
					if( context.rasterize == true )
					{
						Rectangle glyphBounds = ClipParser.parse( copy.outline );
						this.rasterizeElement( copy, glyphBounds, copy.outline, false );
						rasterized = true;
					} //if
					else // The element can be viewed from the screen.
						context.log.write( 2, 13, "Element with complex transformation has not been rasterized. Rendering may be incorrect." );
				} //if

				if( rasterized == false )
					this.peekSink().add( copy );

				this.matrixStack.pop();
				break;
			}
			default:
			{
				// Get the state of the field.
				ItemStyle part = element.style;
				ItemStyle state = ( part == null ? new ItemStyle() : part );
				ItemProcessorBase renderer = FontUtils.createStrokeRenderer( element, new Options( state, false, false, false ) );

				// Load the renderer to instantiate the items.
				ArrayList items = new ArrayList();
				renderer.process( items, element );

				// Store the items for the position of the field.
				( (Object[])this.slots )[( (PartList)this.currentGroup ).items.indexOf( element )] = items;
				break;
			}
		}
	} //visitElement

	/**
	 * Pushes a new matrix onto the stack.
	 * @param matrix Specifies the matrix to push onto the stack.
	 */
	public void pushMatrix( Matrix matrix )
	{
		// Create the reference rendering matrix.
		Matrix reference = this.currentMatrix().clone();
		// A null matrix pushes a copy of the current one, which keeps push and pop paired.
		if( matrix != null )
			reference.concat( matrix, 0 );

		this.matrixStack.push( reference );
	} //pushMatrix

	/**
	 * Returns the matrix on the top of the stack.
	 * @return Returns the current matrix on the top of the stack.
	 */
	public Matrix currentMatrix()
	{
		return this.matrixStack.peek();
	} //currentMatrix

}
