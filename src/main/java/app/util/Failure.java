package app.util;

// a failure reported to an event listener
public class Failure
{
}
