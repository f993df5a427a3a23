package app.util;

/**
 * Provides a PDF string represented as a series of bytes.
 */
public final class ByteStringObject extends PdfStreamBase
{
	/// <summary>
	/// Specifies the stream dictionary.
	/// </summary>
	public PdfStreamData dictionary;

	/// <summary>
	/// Specifies the stream reference.
	/// </summary>
	public PdfReference streamRef;

	/// <summary>
	/// Initializes a new instance of the ByteStringObject class.
	/// </summary>
	public ByteStringObject( PdfStreamData data )
	{
		// This constructor leaves streamRef null, and the other leaves dictionary null.
		this.dictionary = data.getDictionary();
		this.content = new MemoryContent( data.getData() );
	}

	/// <summary>
	/// Initializes a new instance of the ByteStringObject class.
	/// </summary>
	public ByteStringObject( PdfReference dictionary, byte[] data )
	{
		this.streamRef = dictionary;
		// The content wraps the given array.
		this.content = new MemoryContent( ByteData.wrap( data ) );
	}

	@Override
	public final PdfContent getContent()
	{
		return this.content;
	}

	/// <summary>
	/// Specifies the stream.
	/// </summary>
	public final PdfByteContent content;
}
