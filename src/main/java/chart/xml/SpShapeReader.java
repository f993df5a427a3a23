/*
 * Reads one sp, wsp or cxnSp element into a ShapeNode and records its properties on a ShapeStyle.
 * read accepts only those three element names and returns null for any other. readShape adds the
 * new node to the current container and makes it the current container, reads the attributes, then
 * sends each child by its NAMES index into the style's text settings, non-visual properties or
 * style reference. It ends with popState(18). If reading throws, read reports the message, pops
 * the state and drops the half-built shape from its container.
 */
package chart.xml;

import app.util.Messages;
import app.util.NameTable;

/** Reads a single shape */
final public class SpShapeReader extends ElementReader
{
  /**
   * Indexes 0 to 2 are the shape elements read accepts; the remaining names are children handled
   * in readShape.
   */
  public static final NameTable NAMES=
    new NameTable(
                   "sp", "wsp", "cxnSp", "spPr", "style",
                   "txbx", "linkedTxbx",
                   "txSp", "txBody", "bodyPr", "txXfrm",
                   "nvSpPr", "nvCxnSpPr", "cNvPr", "cNvSpPr", "cNvCnPr", "txbxContent" );

  public ParseContext reader;
  /**
   * Set by readShape; read returns it only when readShape finishes without throwing.
   */
  public ShapeNode shape;

  public SpShapeReader( ParseContext z )
  {
    this.reader= z;
  }

  public static ShapeNode read( ParseContext z )
  {
    SpShapeReader shapeReader= new SpShapeReader( z );

    ShapeNode s= null;

    try
    {
      switch( NAMES.indexOf( z.xml.currentName() ) ) {
        case 0:
        case 1:
        case 2:
          shapeReader.readShape();
          s= shapeReader.shape;
          break;
      }
    } catch( Exception ex ) {
      // s is assigned only after readShape returns, so a failed shape always yields null here.
      shapeReader.reader.xml.report(16777216,
          2,
          Messages.format("Shape is ignored due to: {0}", ex.getMessage()));
      // popState(18) first goes back to the container holding the broken shape, so discardLast
      // drops that shape.
      shapeReader.reader.popState( 18 );
      ShapeContainer container= shapeReader.reader.container;
      container.discardLast();
    }

    return s;
  }

  public final void readShape()
  {
    String s= reader.xml.currentName();

    shape= new ShapeNode( reader.getDocument(), (byte) 0 );
    // The shape is attached before any child is read, which is why a failure has to remove it with
    // discardLast.
    reader.container.addChild(shape);
    // the new shape becomes the current container
    reader.container= shape;

    ShapeStyle style= new ShapeStyle( kindOf( s ) );

    shape.setStyle(style);

    if( style.kind == 8 ) {
      reader.textStyles.push();
    }

    // Both attributes must be read before endAttributes moves the reader on to the child elements.
    style.eastAsianFlow= reader.xml.getBoolean( "normalEastAsianFlow", false );
    style.modelId= Guid.parse( reader.xml.getString( "modelId", "" ) );

    reader.xml.endAttributes();

    // nextChild(s, 0) stops at the end of the element named s, so one loop serves sp, wsp and
    // cxnSp.
    while( reader.xml.nextChild( s, 0 ) )
    {
      switch( NAMES.indexOf( reader.xml.currentName() ) ) {
        default:
          skipUnknown( reader.xml );
          reader.xml.skip();
          continue;

        case 3:		//	"spPr"
          NonVisualReader.readShapeProperties( reader, style );
          continue;
        case 4:		//	"style"
          style.styleRef= StyleRefReader.read( reader.xml, reader.textStyles );
          continue;

        case 5:    // "txbx"
          // The id is taken from the txbx element's attributes before its children are walked.
          shape.id= reader.xml.getInt("id", 0);
          // skip everything until the start of txbxContent is reached
          while( reader.xml.nextChild("txbx", 0) ) {
            if( NAMES.indexOf( reader.xml.currentName() ) != 16 ) {
              skipUnknown( reader.xml );
              reader.xml.skip();
              continue;
            }
            TextContentHandler tc= TextContentHandlers.DEFAULT;
            // reader.container is this shape at this point, so the text box content becomes its
            // children.
            reader.readChildren(reader.container);
          }
          continue;

        case 6:    // "linkedTxbx"
          shape.linkId= reader.xml.getInt("id", 0);
          shape.linkSeq= reader.xml.getInt("seq", 0);
          continue;

        case 7:     // "txSp"
          // txSp replaces the whole text settings object, so settings built earlier from txBody,
          // bodyPr or txXfrm are dropped if txSp follows them.
          style.textSettings= TextReader.readTextShape( reader );
          continue;
        case 8:     // "txBody"
          // txBody, bodyPr and txXfrm create text settings lazily, so they can appear in any order
          // and fill in the same object.
          if( style.textSettings == null ) { style.textSettings= new TextSettings(); }
          TextReader.readBody( reader, style.textSettings.getBody(), "txBody" );
          continue;
        case 9:     // "bodyPr"
          if( style.textSettings == null ) { style.textSettings= new TextSettings(); }
          TextReader.readBodyProperties( reader, style.textSettings.getBody().getProperties(), reader.textStyles );
          continue;
        case 10:     // "txXfrm"
          if( style.textSettings == null ) { style.textSettings= new TextSettings(); }
          style.textSettings.transform= TransformReader.read( reader.xml, reader.textStyles );
          continue;
        case 11:     // "nvSpPr"
          // Whichever non-visual element comes first decides whether the props are shape or
          // connector props; cNvPr picks connector props only for style kind 1. Later elements
          // reuse that object.
          if( style.nonVisual == null ) { style.nonVisual= new ShapeNonVisualProps(); }
          NonVisualReader.read( style.nonVisual, reader );
          continue;
        case 12:     // "nvCxnSpPr"
          if( style.nonVisual == null ) { style.nonVisual= new ConnectorNonVisualProps(); }
          NonVisualReader.read( style.nonVisual, reader );
          continue;
        case 13:     // "cNvPr"
          if( style.nonVisual == null ) { style.nonVisual=
            (style.kind == 1) ? new ConnectorNonVisualProps() : new ShapeNonVisualProps();
          }
          style.nonVisual.drawingProps= NonVisualReader.readDrawingProps( reader );
          continue;
        case 14:     // "cNvSpPr"
          if( style.nonVisual == null ) { style.nonVisual= new ShapeNonVisualProps(); }
          style.nonVisual.locks= NonVisualReader.readLocks( reader );
          continue;
        case 15:     // "cNvCnPr"
          if( style.nonVisual == null ) { style.nonVisual= new ConnectorNonVisualProps(); }
          style.nonVisual.locks= NonVisualReader.readLocks( reader );
          continue;
      }
    }

    // The same popState(18) call is used on the failure path in read.
    reader.popState( 18 );

  }

}
