package chart.xml;

// A part whose text body is reached through a getter.
public interface BodyContainer extends DocumentPart
{
	TextBody getBody();
}
