package app.util;

// a timing reported to an event listener
public class Timing
{
}
