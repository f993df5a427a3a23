package chart.xml;

// the settings documents are tokenized with
public final class TokenizerDefaults
{
	public static final TokenizerConfig CONFIG = new TokenizerConfig();
	// tags, attributes and text are recorded; comments and processing instructions are not
	public static final int DEFAULT_FLAGS = XmlTokenizer.START | XmlTokenizer.END | XmlTokenizer.ATTRIBUTE | XmlTokenizer.TEXT;
	// whitespace-only text between tags is dropped
	public static final int DEFAULT_OPTIONS = XmlTokenizer.TRIM;
	// tabs and line breaks in attribute values become spaces
	public static final int DEFAULT_FEATURES = XmlTokenizer.NORMALIZE;
}
