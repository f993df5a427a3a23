package app.util;

// An anchor collected while items are processed.
public class AnchorItem
{
}
