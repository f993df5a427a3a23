package chart.xml;

import app.util.AppSettings;
import app.util.Culture;
import app.util.RegexPattern;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Number and date format codes as a spreadsheet writes them, turned into patterns the formatters take.
public final class DateFormats
{
	// the system long date and long time codes
	public static RegexPattern longDatePattern = new RegexPattern("\\[\\$-F800\\]", 1);
	public static RegexPattern longTimePattern = new RegexPattern("\\[\\$-F400\\]", 1);
	public static Pattern hourThenMonth = Pattern.compile("([hH]+[^A-Za-z]*)(M{1,2})(?!M)");
	public static Pattern monthThenSecond = Pattern.compile("(?<!M)(M{1,2})([^A-Za-z]*s)");

	public static Culture getCulture(String format)
	{
		return AppSettings.getInstance().getDateFormat();
	}

	// without [..] codes (colours, conditions, locales), escapes and quotes made single
	public static String stripFormat(String format)
	{
		return format.replaceAll("\\[[^\\]]*\\]", "").replaceAll("\\\\(.)", "'$1'").replace('"', '\'');
	}

	// M next to an hour (afterHour) or before seconds means minutes
	public static String convert(String format, boolean afterHour)
	{
		Matcher m = (afterHour ? hourThenMonth : monthThenSecond).matcher(format);
		StringBuilder sb = new StringBuilder();
		while (m.find())
		{
			String s = afterHour ? m.group(1) + m.group(2).toLowerCase() : m.group(1).toLowerCase() + m.group(2);
			m.appendReplacement(sb, Matcher.quoteReplacement(s));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
