package chart.xml;

// punctuation that leads a format pattern's word, such as a sign
public class PrefixToken extends PunctuationToken
{
}
