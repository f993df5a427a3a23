package app.util;

// a hint an event listener may give
public class Hint
{
}
