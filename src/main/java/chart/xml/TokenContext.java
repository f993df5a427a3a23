package chart.xml;

// where tokens are being filtered
public class TokenContext
{
}
