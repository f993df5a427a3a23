package app.util;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

/**
 * A utility class for general purpose logging.
 */
public final class Log2
{
    /**
     * Every formatted record prints the same fixed source name, whatever the logger name is.
     */
    public static final Logger logger = Logger.getLogger("com.aspose.words");

    /**
     * Runs once on class load. It removes any handlers already attached, so records go only to the
     * handler installed here.
     */
    static
    {
        final Level logLevel = Level.SEVERE;

        final Formatter fmt = new LogFormatter((byte) 0);
        final Handler handler = new ThresholdHandler(fmt, Level.WARNING);

        Handler[] handlers = logger.getHandlers();
        if (handlers != null)
            for (Handler h : handlers)
                logger.removeHandler(h); // remove previously installed handlers
        logger.setUseParentHandlers(false); // do not pass records on to the parent handlers
        logger.addHandler(handler);
        // At SEVERE, the logger drops logWarning records. SEVERE records exceed the WARNING
        // threshold, so they go to the ConsoleHandler (System.err by default, with its own
        // formatter) and not to System.out.
        logger.setLevel(logLevel);
    }

    public static final class LogFormatter extends Formatter
    {
        public LogFormatter(byte unused)
        {
        }

        @Override
        public final String format(LogRecord record)
        {
            String stackStr = "";
            Throwable ex = record.getThrown();
            if (ex != null) {
                stackStr = "\t%s: %s\n%s";
                Object[] values = new Object[3];
                // Class.toString is used, so this part begins with "class " or "interface ".
                values[0] = record.getThrown().getClass();
                values[1] = record.getThrown().getMessage();
                StackTraceElement[] stackTrace = record.getThrown().getStackTrace();
                // A missing or empty trace leaves the third part as an empty string.
                if (stackTrace != null && stackTrace.length != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (StackTraceElement traceElement : stackTrace) {
                        builder.append('\t').append('\t').append(traceElement).append('\n');
                    }
                    values[2] = builder.toString();
                } else {
                    values[2] = "";
                }
                stackStr = String.format(stackStr, values);
            }
            return String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS %1$tZ %2$s: %3$s\n%4$s",
                    record.getMillis(), "com.aspose.words", record.getMessage(), stackStr);
        }
    }
    
    /**
     * Writes records at or below the threshold to System.out and all others to a console handler.
     */
    public static final class ThresholdHandler extends StreamHandler
    {
        /**
         * logThreshold must be non-null. Its int value decides whether a record goes to System.out
         * or to the console handler.
         */
        public ThresholdHandler(Formatter formatter, Level logThreshold)
        {
            super(System.out, formatter);

            if (logThreshold == null)
                throw new IllegalArgumentException("Level");

            threshold = logThreshold.intValue();
        }

        @Override
        public final synchronized void publish(LogRecord record)
        {
            if (record.getLevel().intValue() <= this.threshold)
            {
                // Flushing after each record writes it to System.out at once.
                super.publish(record);
                flush();
            } 
            else 
            {
                // records above the threshold go to the console handler
                consoleHandler.publish(record);
                consoleHandler.flush();
            }
        }

        public final int threshold;
        public final ConsoleHandler consoleHandler = new ConsoleHandler();
    }

    /**
     * Logs the specified exception as an error event.
     *
     * @param e The exception to be logged.
     */
    public static void logSevere(Throwable e)
    {
        logger.log(Level.SEVERE, "", e);
    }

    /**
     * Logs the specified exception as a warning event.
     *
     * @param e The exception to be logged.
     */
    public static void logWarning(Throwable e)
    {
        logger.log(Level.WARNING, "", e);
    }
}
