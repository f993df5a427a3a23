package app.util;

// Plays a metafile's records: initialize, then processRecords for each record with its type and
// size read, then the result. Play stops after the end-of-file record, at the end of the data, or
// when a stop is asked for and stopOnRequest is set.
public abstract class RecordHandlerBase
{
	public MetafileImage source;
	public LoadOptions options;
	public EmfPlusRecordHeader record;
	public boolean drawEnabled = true;
	public boolean stopOnRequest = true;

	public RecordHandlerBase( MetafileImage source, LoadOptions options )
	{
		this.source = source;
		this.options = options;
	}

	public abstract void initialize();

	public abstract void processRecords();

	public abstract ImageElement getResult();

	public abstract void releaseRenderer();

	public PartList process( InputSource input, MetafileSettings settings )
	{
		source.stream = input;
		input.seek( 0 );
		initialize();
		EmfPlusReader reader = new EmfPlusReader( input );
		record = new EmfPlusRecordHeader( reader );
		while( input.getPosition() + 8 <= input.length() && !( stopOnRequest && options.stopRequested ) )
		{
			long start = input.getPosition();
			record.type = reader.readInt();
			record.size = reader.readInt();
			// a record shorter than its header would not move on
			if( record.size < 8 )
				break;
			record.endPosition = start + record.size;
			// a bad record ends its comment's play; the next record goes on
			try
			{
				processRecords();
			}
			catch( IllegalArgumentException e )
			{
			}
			if( record.type == 14 )
				break;
			input.seek( record.endPosition );
		}
		return getResult();
	}
}
