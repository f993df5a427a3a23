package chart.xml;

public interface SeparatorPolicy
{
	// whether the separator ch at pos of templ ends the number gathered in buf
	boolean skipGrouping(char ch, String templ, int pos, StringBuilder buf);
}
