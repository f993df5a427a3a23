package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

/**
 * Checks Log2's logger: a single ThresholdHandler, no parent handlers and level SEVERE.
 * LogFormatter writes the message, then the thrown exception's class and message on a line
 * indented by one tab, then stack lines indented by two tabs.
 */
public class Log2Test
{
	@Test
	public void loggerHasOnlyTheThresholdHandler()
	{
		assertEquals(1, Log2.logger.getHandlers().length);
		assertTrue(Log2.logger.getHandlers()[0] instanceof Log2.ThresholdHandler);
		assertFalse(Log2.logger.getUseParentHandlers());
		assertEquals(Level.SEVERE, Log2.logger.getLevel());
		LogRecord r = new LogRecord(Level.SEVERE, "failed");
		r.setThrown(new IllegalStateException("bad"));
		String text = new Log2.LogFormatter((byte) 0).format(r);
		assertTrue(text, text.contains(" failed\n\tclass java.lang.IllegalStateException: bad\n\t\t"));
	}
}
