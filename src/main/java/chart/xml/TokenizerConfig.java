package chart.xml;

// tokenizer settings; parseDocument reads the shared default
public final class TokenizerConfig
{
}
