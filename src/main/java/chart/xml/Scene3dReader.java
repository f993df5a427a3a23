/*
 * Turns the DrawingML sp3d and scene3d XML elements into Shape3d and Scene3d objects. Each static
 * reader starts with the reader positioned on its element. It reads attributes with nextAttribute,
 * closes them with endAttributes, and then walks children with nextChild until the named end tag.
 * Every unknown attribute or child is reported through skipUnknown, and unknown children are also
 * skipped. A Scene3dReader instance holds the context, its XmlReader and the reference, so the
 * helpers readVector, readRotation and readBevel can read attributes of the current element. The
 * Of variants call the main readers with create set to false.
 */
package chart.xml;

import app.util.NameTable;
import app.util.Point3;

/**
 *  Reads the DrawingML sp3d and scene3d elements.
 */

final public class Scene3dReader extends ElementReader
{
  /**
   * Each switch in this class uses indexes into this one table, for attributes and children of
   * several elements. Inserting or reordering names would shift every case label, so new names go
   * at the end.
   */
  public static final NameTable NAMES=
    new NameTable(
      "backdrop", "camera", "lightRig", "extLst",			//	0..3
      "z", "extrusionH", "contourW", "prstMaterial",		//	4..7
      "bevelT", "bevelB", "extrusionClr", "contourClr", 	//	8..11
      "dir", "rig", "rot", "fov",							//	12..15
      "prst", "zoom",										//	16..17
      "anchor", "norm", "up"								//	18..20
    );

  public ParseContext context;
  public XmlReader xml;
  /**
   * Passed to coordinate, percentage and value parsing so those calls can resolve values against
   * the caller's context.
   */
  public ContextRef ref;

  public Scene3dReader(ParseContext z, ContextRef v)
  {
    context= z;
    xml= z.xml;
    ref= v;

  }


  /**
   *	Reads a shape3d element.
   */
  public static Shape3d readShape3d(ParseContext z, boolean create, ContextRef v)
  {
    // Attributes are read first, then enterContent, then child elements up to the end of the
    // element named elementName.
    XmlReader s= z.xml;
    // The instance exists only so readBevel can read from the same XmlReader and reference.
    Scene3dReader h= new Scene3dReader(z, v);

    // The element name is captured before the attribute loop, because currentName returns the current
    // attribute's name while that loop runs; elementName marks where the child loop ends.
    String elementName= s.currentName();

    Shape3d f= new Shape3d(create);

    while(s.nextAttribute() )
    {
      switch(NAMES.indexOf( s.currentName() ))
      {
        default:
          skipUnknown(s);
          continue;
        case 4: 				//	z
          // Unlike extrusionH and contourW, which are read as plain doubles, z is parsed with the
          // context reference.
          f.z= XmlReader.parseValue(s.textValue(),
            9, v);
          continue;
        case 5: 				//	extrusionH
          f.extrusionHeight= s.getDoubleValue();
          continue;
        case 6: 				//	contourW
          f.contourWidth= s.getDoubleValue();
          continue;
        case 7:					//	prstMaterial
          String prst= s.textValue();
          f.material= PresetTables.MATERIAL.parse(prst, 7);
          continue;
      }
    }

    s.endAttributes();
    while (s.nextChild(elementName, 0)) {
      switch( NAMES.indexOf( s.currentName()) ) {
        default:
          skipUnknown(s);
          // Children must be skipped after being reported, so the next nextChild call starts at
          // the following sibling instead of inside the unknown element.
          s.skip();
          continue;
        case 3: // extLst
          f.extensions= ExtensionReader.readExtension(z);
          continue;
        case 8: // bevelT
          f.bevelTop= h.readBevel();
          continue;
        case 9: // bevelB
          f.bevelBottom= h.readBevel();
          continue;
        case 10: // extrusionClr
          while (s.nextChild("extrusionClr", 0)) {
            // keep the first color read
            Fill color= FillReader.read(s, v);
            // Later colors are still read, which moves the reader to the end of extrusionClr
            // before the outer loop continues.
            if (f.extrusionColor == null && color != null) {
              f.extrusionColor= color;
            }
          }
          continue;
        case 11: // contourClr
          while (s.nextChild("contourClr", 0)) {
            // keep the first color read
            Fill color= FillReader.read(s, v);
            // Same rule as for extrusionClr: only the first non-null fill is kept, but every child
            // is consumed.
            if (f.contourColor == null && color != null) {
              f.contourColor= color;
            }
          }
          continue;
      }
    }
    return f;
  }


  /**
   *	Read the whole Scene3d part
   */
  public static Scene3d readScene3d(ParseContext z, boolean create, ContextRef v)
  {
    XmlReader s= z.xml;
    Scene3dReader h= new Scene3dReader(z, v);

    Scene3d f= new Scene3d(create);

    // There is no attribute loop here, and the child loop is bounded by the literal name scene3d,
    // while readShape3d captures its element name.
    while(s.nextChild("scene3d", 0) )
    {
      switch(NAMES.indexOf( s.currentName() ))
      {
        case 0: // backdrop
          // Each backdrop element builds a fresh Backdrop, so a later backdrop replaces an earlier
          // one.
          Backdrop g= new Backdrop();

          while(h.xml.nextChild("backdrop",0) )
          {
            switch( NAMES.indexOf( h.xml.currentName())) {
              default:
                skipUnknown( h.xml );
                h.xml.skip();
                continue;
              case 3: // extLst
                g.extensions= ExtensionReader.readExtension(h.context);
                continue;
              case 18: // anchor
                // The anchor point comes from the x, y and z attributes of the anchor element
                // itself.
                Point3 p= new Point3(2);
                p.x= h.xml.getCoordinate("x", h.ref);
                p.y= h.xml.getCoordinate("y", h.ref);
                p.z= h.xml.getCoordinate("z", h.ref);

                g.anchor= p;
                continue;
              case 19: // norm
                // is optional
                g.norm= h.readVector();
                continue;
              case 20:  // up
                // is optional
                g.up= h.readVector();
                continue;
            }
          }
          f.backdrop= g;
          continue;
        case 3: // extLst
          f.extensions= ExtensionReader.readExtension(z);
          continue;
        case 2:	//	lightRig
          // The light rig comes from the Scene3d itself rather than a new object, so the dir and
          // rig attributes and the rot child fill in that existing object.
          LightRig k= f.getLightRig();

          while( h.xml.nextAttribute() ) {
            switch( NAMES.indexOf( h.xml.currentName() )) {
              default:
                skipUnknown( h.xml );
                continue;
              case 12: // dir
                String dir= h.xml.textValue();
                k.direction= PresetTables.LIGHT_DIRECTION.parse(dir, 1);
                continue;
              case 13: // rig
                String rig= h.xml.textValue();
                k.rig= PresetTables.LIGHT_RIG.parse(rig, 13);
                continue;
            }
          }

          h.xml.endAttributes();

          // Only rot is kept among the light rig's children; every other child is reported and
          // skipped.
          while( h.xml.nextChild("lightRig",0))
          {
            switch( NAMES.indexOf( h.xml.currentName())) {
              case 14: // rot
                k.rotation= h.readRotation();
                continue;
              default:
                skipUnknown( h.xml );
                h.xml.skip();
                continue;
            }
          }
          continue;
        case 1:	//	camera
          Camera m= f.getCamera();

          while( h.xml.nextAttribute() ) {
            switch( NAMES.indexOf( h.xml.currentName() )) {
              default:
                skipUnknown( h.xml );
                continue;
              case 15:    // "fov"
                // fov is wrapped as an Angle from the raw double, while zoom goes through
                // Percentages with the context reference.
                m.fov= new Angle(h.xml.getDoubleValue());
                continue;
              case 16:    // "prst"
                String camera= h.xml.textValue();
                m.preset= PresetTables.CAMERA.parse(camera, 18);
                continue;
              case 17:    // "zoom"
                m.zoom= Percentages.parse(h.xml.textValue(), h.ref);
                continue;
            }
          }
          h.xml.endAttributes();

          while( h.xml.nextChild("camera",0))
          {
            switch(NAMES.indexOf( h.xml.currentName())) {
              case 14:	//	rot
                m.rotation= h.readRotation();
                continue;
              default:
                skipUnknown( h.xml );
                h.xml.skip();
                continue;
            }
          }
          continue;
        default:
          skipUnknown( s );

          s.skip();
          continue;
      }
    }	//	while Scene3d
    return f;
  }

  /**
   * Reads the dx, dy and dz attributes of the current element into a Point3, resolving each
   * against the reference.
   */
  public final Point3 readVector()
  {
    Point3 point= new Point3(2);
    point.x= xml.getCoordinate("dx", ref);
    point.y= xml.getCoordinate("dy", ref);
    point.z= xml.getCoordinate("dz", ref);
    return point;
  }

  public final Rotation readRotation()
  {
    Rotation rotation= new Rotation();
    // A missing lat, lon or rev attribute yields an angle of 0.0.
    rotation.latitude= new Angle(xml.attrDouble("lat",0.0));
    rotation.longitude= new Angle(xml.attrDouble("lon",0.0));
    rotation.revolution= new Angle(xml.attrDouble("rev",0.0));
    return rotation;
  }


  public final Bevel readBevel()
  {
    Bevel bevel= new Bevel();
    // A missing w or h falls back to 76200.0, and the prst text is mapped through the BEVEL table.
    bevel.width= xml.attrDouble("w", 76200.0);
    bevel.height= xml.attrDouble("h", 76200.0);
    String b= xml.attr("prst","");
    bevel.preset= PresetTables.BEVEL.parse(b, 1);
    return bevel;
  }


  public static Shape3d readShape3dOf(ParseContext z, ContextRef v)
  {
    return readShape3d(z, false, v);
  }

  /**
   *	Load a Scene3d record and return the record
   */
  public static Scene3d readScene3dOf(ParseContext z, ContextRef v)
  {
    return readScene3d(z, false, v);
  }


}
