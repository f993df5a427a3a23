package app.util;

// progress reported to an event listener
public class Progress
{
}
