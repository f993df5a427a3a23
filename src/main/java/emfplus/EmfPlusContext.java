package emfplus;

import app.util.*;
import java.util.ArrayList;

// State of an EMF+ playback: the object table, the warnings given so far, and the reader, record
// header, parser, graphics, path builder, point reader and unit converter that share it.
public class EmfPlusContext
{
	public Object objects;
	public ArrayList<String> warnings = new ArrayList<>();
	public Object options;
	public Object reader;
	public Object header;
	public Object unitConverter;
	public Object graphics;
	public Object shapeBuilder;
	public Object pointReader;
	public Object parser;

	public EmfPlusContext()
	{
	}

	public EmfPlusContext( MetafileImage source, LoadOptions options )
	{
		this.options = options;
		EmfPlusReader r = new EmfPlusReader( source.stream );
		reader = r;
		header = new EmfPlusRecordHeader( r );
		objects = new ObjectTable();
		unitConverter = new UnitConverter();
		graphics = new XrefWriter( this, source.bounds );
		shapeBuilder = new Variant( this );
		pointReader = new RenderContext( r );
		parser = new EmfPlusParser( this );
	}

	public void warn( String message )
	{
		this.warnings.add( message );
	}
}
